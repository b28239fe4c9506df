/*
 * Lets the user type feedback and send it to a web service. onCreate reads the account id from
 * preferences, wires the back image, the post button and a FeedBackTextWatcher, and creates the
 * static FeedBackHandler that postSuggestion reports to. postSuggestion URL-encodes the text into
 * a GET query, reads the JSON reply and signals the handler with message codes as well as
 * returning true or false. The back key finishes at once when the box is empty and otherwise asks
 * through showCancelDialog; the volume keys adjust the music stream.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity{
	private SharedPreferences prefs;
	private TextView postButton;
	private ImageView backButton;
	TextView countText;
	EditText contentEdit;
	private int count = 0;
	/**
	 * Static and created at the end of onCreate; postSuggestion posts to it without a null check,
	 * so it must run only after onCreate.
	 */
	static Handler handler = null;
	private AudioManager audioManager;
	/**
	 * Text that postSuggestion sends; onCreate copies its current value into the edit box.
	 */
	String content = "";
	private String userId = null;
	ProgressDialog progressDialog = null;
	private String draft = null;
	private String pendingText = "";
			
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Shows a two-button dialog; the confirm and cancel listeners both receive this activity, and
	 * whatever choosing a button does lies in them.
	 */
	final void showCancelDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		
		builder.setMessage("是否取消发布?");

		builder.setPositiveButton("确定", new FeedBackExitConfirmListener(this));
		builder.setNegativeButton("取消", new FeedBackExitCancelListener(this));
		builder.create().show();
	}
    
    private static byte[]  readStream(InputStream inStream ) throws IOException{
     	 ByteArrayOutputStream outStream = new ByteArrayOutputStream();
     	 byte[] buffer = new byte[1024];
     	 int len = 0;
     	 try {
     	 while((len = inStream.read (buffer)) != -1){
     		 outStream.write(buffer, 0, len);
     	 }
     	 } finally {
     	inStream.close();
     	 }
     	 return outStream.toByteArray();
	    }
    

	/**
	 * Does network I/O, so it must run off the main thread. Sends 665 first, then exactly one of
	 * 768 (on a "success" reply) or 769 (on every failure path), and returns true only in the 768
	 * case.
	 */
	final boolean postSuggestion()
	{
		
		Message progressMessage = new Message();
        progressMessage.what = 665;
    	handler.sendMessage(progressMessage);
    	
    	// Empty content is replaced by a fixed default text, so the request never carries an empty
    	// content parameter.
    	if(content.equals(""))
    	{
    		content = "转发动态";
    	}
		
    	String encStr = "";
    	try {
  			// Example: "a b&c" encodes to "a+b%26c", since URLEncoder turns spaces into '+' and
  			// escapes reserved characters.
  			encStr = URLEncoder.encode(content, "UTF8");
  		} catch (UnsupportedEncodingException e1) {
  			e1.printStackTrace();
  			Message msg = new Message();
  			msg.what = 769;
  			handler.sendMessage(msg);
  			return false;
  		}
		String urlAddress = "http://www.sns-service.example/webservice/sns.ashx?type=addsuggest&userid=" + userId + "&content=" + encStr;
		String strResult = "";
		// Any failure here, from building the URL, connecting, timing out or reading, becomes
		// message 769 and false.
		try{
			
			//取得连接
			URL url = new URL(urlAddress);
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        	//set property
        	conn.setRequestMethod("GET");
        	conn.setConnectTimeout(10*1000);
        	conn.setReadTimeout(10*1000);
        	//send get
        	 byte[]  bytes = readStream(conn.getInputStream());
     		String strBody = new String(bytes);
     		strResult = strBody;
		}
		catch(Exception ex)
		{
			Message msg = new Message();
			msg.what = 769;
			handler.sendMessage(msg);
			ex.printStackTrace();
			return false;
		}
		
		try {
			// The reply must be a JSON object whose "msg" is exactly "success"; any other value, a
			// missing key or a non-JSON body all end in 769.
			JSONObject jsonObj = new JSONObject(strResult);
	
			String status = jsonObj.getString("msg");
			
			if(status.equals("success"))
			{
				Message msg = new Message();
				msg.what = 768;
				handler.sendMessage(msg);
				return true;
			}
			else
			{
				Message msg = new Message();
				msg.what = 769;
				handler.sendMessage(msg);
				return false;
			}
		} catch (JSONException e) {
			
			System.out.println("Something wrong...");
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 769;
			handler.sendMessage(msg);
			return false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);  
		userId = prefs.getString("account_id", "");
		
		postButton = (TextView) findViewById(R.id.btnPost);
		contentEdit = (EditText) findViewById(R.id.etMicroBlog);
		backButton = (ImageView) findViewById(R.id.newsfeedpublish_back);
		countText = (TextView) findViewById(R.id.newsfeedpublish_count);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Set before the text watcher is added, so the watcher is not triggered by this initial
		// text.
		contentEdit.setText(content);

		postButton.setOnClickListener(new SubmitClickListener(this));
		
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));  
		
		handler = new FeedBackHandler(this);
		
		
	}
	
	@Override

    protected void onDestroy() 

    { 

        super.onDestroy(); 

    } 
	
	 @Override 
     public boolean onKeyDown(int keyCode, KeyEvent event) {
             switch (keyCode)
             {
	             case KeyEvent.KEYCODE_BACK:	 
	            	 String inputStr = contentEdit.getText().toString().trim();
	                 if (inputStr.length() > 0)
	                 {
	                	 showCancelDialog();
	                 }
	                 else
	                 {
	                	 finish();
	                 }
	                  return false;     
	             case KeyEvent.KEYCODE_VOLUME_DOWN:     
	                 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,  
	                         AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); 	   
	                return true;     
	             case KeyEvent.KEYCODE_VOLUME_UP: 	
	            	 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,  
	                         AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);   
	                  return true;  
	             default:     
	                     return false;     
             }     
      }
}
