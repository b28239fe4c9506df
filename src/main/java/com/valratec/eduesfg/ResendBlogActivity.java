/*
 * Lets the user forward a post, optionally as a reply to an earlier forward, by editing text and
 * sending it over HTTP. onCreate reads KEY_PID, KEY_BLOGID, KEY_CONTENT and KEY_NAME, prefills the
 * editor with a //@ quote when pid is not 0, wires listener classes for post, back, @ and text
 * changes, and then creates ResendBlogHandler. publishBlog blocks on the network; it posts 0x299
 * first, then 0x300 on success or 0x301 on any failure. The @ button opens AtFriendsSelectActivity
 * with request code 5, and the feedback text it returns replaces the editor content. Back with
 * typed text asks for confirmation before leaving.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class ResendBlogActivity extends Activity{
	/**
	 * Static and assigned at the end of onCreate; publishBlog posts to it from whichever thread
	 * calls it.
	 */
	static Handler handler = null;
	
	private SharedPreferences preferences;
	private TextView postButton;
	private ImageView backButton;
	EditText contentEdit;
	TextView countText;
	private AudioManager audioManager;
	private int uploadStep = 0;
	
	private ImageButton atButton;
	String forwardText = "";
	private String userId = null;
	ProgressDialog progressDialog = null;
	
	private String pid = null;
	private  String sourceName = null;
	private String blogId = null;
	private  String sourceContent = null;
	private String targetId = "";
	
	private static byte[] readAll(InputStream input) throws IOException {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int n = 0;
	    try {
	    while ((n = input.read(buffer)) != -1) { output.write(buffer, 0, n); }
	    } finally {
	    	input.close();
	    }
	    return output.toByteArray();
	}
	/**
	 * Shown only from onKeyDown, when the editor holds non-blank text; the button actions are
	 * delegated to the two listener classes, which receive this activity.
	 */
	final void showCancelDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否取消发布?");

		builder.setPositiveButton("确定", new ResendBlogExitConfirmListener(this));
		builder.setNegativeButton("取消", new ResendBlogCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * Must run off the main thread. forwardText must already hold the text to send, and an empty
	 * value is replaced with a default label before encoding, so the request never carries empty
	 * content.
	 */
	final boolean publishBlog() {
		Message mg1 = new Message();
		mg1.what = 0x299;//进度条
		handler.sendMessage(mg1);//发送消息给handler处理
		if(forwardText.equals("")){
			forwardText = "转发动态";//转发为空，则显示“转发动态”
		}
		String url = "http://www.campus-sns.example/webservice/sns.ashx?type=publish";
		String encodedText = "";
		try {
			encodedText = URLEncoder.encode(forwardText,"UTF8");
			
		} catch (UnsupportedEncodingException e) {
			
			
			e.printStackTrace();
			
			Message mg = new Message();
			mg.what = 0x301;
			handler.sendMessage(mg);//发送消息给handler处理

			return false;
		}
		
		
		// A pid of "0" means the original post is forwarded directly, so its blogId becomes the
		// target; otherwise the pid of the earlier forward is used. With pid 0 and blogId 42, the
		// request sends pid=42.
		if(this.pid.equals("0")){
			targetId = blogId;
		}
		else{
			targetId = pid;
		}
		
		// Only the content is URL-encoded; userId comes from preferences and targetId from the
		// intent, and both are appended as they are.
		url = url+"&userid="+userId+"&pid="+targetId+"&content="+encodedText;
		String jsonString;
		try {
			// Create a URL for the desired page
			URL myURL = new URL(url);
			// Open a connection
			HttpURLConnection con = (HttpURLConnection) myURL.openConnection();
			 con.setRequestMethod("GET");//设置请求方法
		        con.setConnectTimeout(10*1000);//设置链接超时
		        con.setReadTimeout(10* 1000);//设置读取的超时时间
		        // Read all the text returned by the server
				byte[] data = readAll(con.getInputStream());
				jsonString = new String(data);
		} catch (Exception e) {
			
			Message mg = new Message();
			mg.what = 0x301;//定义消息提醒用户，发布失败
			handler.sendMessage(mg);//发送消息给handler处理
		
			e.printStackTrace();
			return false;
		}
				
		try{
			// Only msg is read; any value other than success, or a missing key, ends in 0x301.
			JSONObject json = new JSONObject(jsonString);

			String message = json.getString("msg");
			
			if(message.equals("success")){
				Message mg = new Message();
				mg.what = 0x300;//定义消息提醒用户，微博发布成功
				handler.sendMessage(mg);
				return true;
			}
			else{	
				Message mg = new Message();
				mg.what = 0x301;
				handler.sendMessage(mg);
				return false;
			}
	
		
		} catch(JSONException ex){
			System.out.println("Something wrong...");
			ex.printStackTrace();
			Message mg = new Message();
			mg.what = 0x301;//定义消息提醒用户，发布失败
			handler.sendMessage(mg);
			return false;
		}
		

	}
	/**
	 * Sends the current editor text under KEY_EDITCONTENT; request code 5 is the one
	 * onActivityResult matches.
	 */
	public final void openAtFriends() {		
		Intent intent = new Intent();
		intent.setClass(this, AtFriendsSelectActivity.class);	
		Bundle bundle = new Bundle();
		bundle.putString("KEY_EDITCONTENT", contentEdit.getText().toString());//将EditText里面的内容传输给‘关注某人’的页面
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 5:
			// Replaces the whole editor content with feedback, then moves the cursor to the end so
			// typing continues after the inserted text.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bd = intent.getExtras();
				if (bd != null) {
					String feedback = bd.getString("feedback");//获得@的人的姓名，并将其取下来到EditText中显示
					contentEdit.setText(feedback);
					Editable etext = contentEdit.getText();
                    if (etext instanceof Spannable) {
                    Selection.setSelection((Spannable)etext, etext.length());
                    }
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.setContentView(R.layout.resendblog);
		 audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//音量的控制
		
		
		 preferences = PreferenceManager.getDefaultSharedPreferences(this);
		 userId = preferences.getString("account_id", "");
		 
		 postButton = (TextView) findViewById(R.id.btnPost);//发布按钮
		 contentEdit = (EditText) findViewById(R.id.etMicroBlog);//输入微博内容
		 backButton = (ImageView) findViewById(R.id.newsfeedpublish_back);
		 countText = (TextView) findViewById(R.id.newsfeedpublish_count);
		 atButton = (ImageButton) findViewById(R.id.atperson);
		 
		 Intent it = getIntent();
		 Bundle extras = it.getExtras();
		 // Each extra must be present; a null from getString throws on toString before any
		 // listener is set.
		 pid = extras.getString("KEY_PID").toString();
		 blogId = extras.getString("KEY_BLOGID").toString();
		 sourceContent = extras.getString("KEY_CONTENT").toString();
		 sourceName =extras.getString("KEY_NAME").toString(); 
		 
		 backButton.setOnClickListener(new ResendBlogBackClickListener(this));

			// With pid 0 the editor starts empty and publishBlog later supplies its default text;
			// otherwise name n and content c prefill "//@n c".
			if (!pid.equals("0")){
				forwardText = "//@"+sourceName+" "+sourceContent+"";
			}
			
			contentEdit.setText(forwardText);
		 
		 //点击发布按钮开始发布
		 postButton.setOnClickListener(new ResendBlogPostClickListener(this));
		 contentEdit.addTextChangedListener(new ResendBlogTextWatcher(this));
		 atButton.setOnClickListener(new ResendBlogAtClickListener(this));
		 
		// Created last, so nothing can post to it until onCreate has finished.
		handler = new ResendBlogHandler(this);

	}
	

		@Override
		protected void onDestroy() {
			
			super.onDestroy();
		}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The volume keys return true to consume the event after adjusting the music stream, while
		// Back and all other keys return false without calling super.
		boolean value = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Because of trim, whitespace-only text exits straight away without the dialog.
			if (contentEdit.getText().toString().trim().length() > 0) {
				showCancelDialog();
			} else {
				finish();
			}
			value = false;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
		{  
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);  
	        value = true;  
		}
	        break;  
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	    {  
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);  
	        value = true;  
	    }
	        break;
		}
		return value;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
