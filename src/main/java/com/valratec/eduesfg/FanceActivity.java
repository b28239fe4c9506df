/*
 * Shows a paged list of users fetched as JSON from a web service. onCreate binds the list, its
 * load-more footer, the refresh button and a FanHandler, then calls loadData, which shows the
 * spinner and starts a FanceFirstPageLoader thread; loadMore starts a FanceNextPageLoader thread
 * the same way. Those helpers receive this activity in their constructors, and the static instance
 * and handler are set in onCreate before the first thread starts. downloadString and parseFanList
 * turn a response body into UserInfo rows.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valratec.define.ResultAdapter;
import com.valratec.model.UserInfo;

public class FanceActivity extends Activity {

	private SharedPreferences prefs;
	
	ListView listView;
	ResultAdapter adapter;
	/**
	 * The same list object is passed to ResultAdapter in onCreate, so the adapter and this field
	 * share one list.
	 */
	List items = new ArrayList();
	String response = "";
	boolean loadFailed;
	View footerView;
	ProgressBar progressBar, moreProgressBar;
	TextView loadMoreText;
	private RelativeLayout loadMoreLayout;
	boolean loadingMore;
	boolean refreshing;
	FanceResultHandler resultHandler = null;
	private ImageButton refreshButton;
	private String accountId = "";
    /**
     * Static and assigned in onCreate; null until the first onCreate and overwritten by each later
     * one.
     */
    public static FanceActivity instance = null;
    static Handler handler = null;
	String userId = "";
	
    /**
     * Issues a GET with a 5 s connect and 10 s read timeout, reads the whole body through
     * readStream and decodes it with the platform default charset. Timeouts and connection errors
     * reach the caller as IOException, and since it does network I/O it must run off the main
     * thread.
     */
    public static String downloadString(String urlString) throws IOException 
    {
    	URL url = new URL(urlString);
    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    	conn.setRequestMethod("GET");
    	conn.setConnectTimeout(5*1000);
    	conn.setReadTimeout(10*1000);
    	
    	 byte[]  bytes = readStream(conn.getInputStream());
 		String strBody = new String(bytes);
    	return strBody;
    }  
    
    /**
     * Touches the spinner, so it must be called on the UI thread; each call starts a new loader
     * thread, with no check for one already running.
     */
    final void loadData()
    {
    	if(progressBar.getVisibility()!= View.VISIBLE)
    		progressBar.setVisibility(View.VISIBLE);
    	
        new Thread(new FanceFirstPageLoader(this)).start(); 
    }
    
    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closing it in the finally block
     * even when a read throws; an empty stream yields a zero-length array.
     */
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
     * Returns null, not an empty list, when count is the string "0", so callers must check for
     * null. Every row gets type 1000 and status 1; a missing key throws JSONException and a
     * non-numeric fid or userid throws NumberFormatException.
     */
    static List parseFanList(String json) throws JSONException
    {
    	List list = new ArrayList();
    	JSONObject jsonObjRecv = new JSONObject(json);
    	if(!jsonObjRecv.getString("count").equals("0"))
    	{
    		JSONArray jsonArr = jsonObjRecv.getJSONArray("msg");
    		for (int i = 0; i < jsonArr.length(); i++) {
    			JSONObject obj = jsonArr.getJSONObject(i);
    			UserInfo fan = new UserInfo();
    			fan.setType(1000);
    			fan.setStatus(1);
    			fan.setId(Integer.parseInt(obj.getString("fid")));
    			fan.setUserId(Integer.parseInt(obj.getString("userid")));
    			fan.setName(obj.getString("niname"));
    			fan.setPicUrl(obj.getString("pic"));
    			String field = obj.getString("exceptField");
    			String area = obj.getString("area");
    			String desc = obj.getString("desc");
    			// only the part of the area after its first '-' is shown
    			String city;
    			// Both "--" and "" mean no area. split with limit -1 keeps empty parts, so "X-Y-Z"
    			// gives city "Y", "-Y" gives "Y" and "X-" gives "", while an area with no '-' also
    			// gives "".
    			if(!area.equals("--") && !area.equals(""))
    			{
    				city = area.contains("-") ? area.split("\\-", -1)[1] : "";
    			}
    			else
    			{
    				city = "";
    			}
    			// the description is the city joined with desc, or with field when desc is empty
    			if(desc.equals(""))
    			{
    				// Example: desc "", city "Y", field "F" gives "Y,F"; with city "" it is just
    				// field, so all three empty leaves the description as "".
    				if(city.equals(""))
    				{
    					fan.setDesc(field);
    				}
    				else if(field.equals(""))
    				{
    					fan.setDesc(city);
    				}
    				else
    				{
    					fan.setDesc(city + "," + field);
    				}
    			}
    			else if(city.equals(""))
    			{
    				fan.setDesc(desc);
    			}
    			else
    			{
    				fan.setDesc(city + "," + desc);
    			}
    			list.add(fan);
    		}
    		return list;
    	}
    	return null;
    }
    
    static void loadMore(FanceActivity activity)
    {
    	new Thread(new FanceNextPageLoader(activity)).start();
    }
    
	public void exit_settings(View v) {
	}
	public void btnmainright(View v) {
		Intent i = new Intent(this, MsgTopRightDialogActivity.class);
		startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchresult);
		
		instance = this;
		
		
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		
		listView = (ListView) findViewById(R.id.searchfriendlist);
		
		progressBar = (ProgressBar) findViewById(R.id.recommendloading);
		footerView = this.getLayoutInflater().inflate(R.layout.load_more, null);
		this.loadMoreLayout = (RelativeLayout) this.footerView.findViewById(R.id.loadMorelayout);
		this.loadMoreText = (TextView) this.footerView.findViewById(R.id.loadMoreText);
		this.moreProgressBar = (ProgressBar) this.footerView.findViewById(R.id.moreloading);
		this.refreshButton = (ImageButton) this.findViewById(R.id.searchfresh);
		

	
		loadMoreText.setVisibility(View.VISIBLE);
		moreProgressBar.setVisibility(View.INVISIBLE);
		
		// The launching intent must carry a KEY_USERID string extra; with no extras or no such key
		// this line throws and the activity fails to start.
		Bundle mBundle = FanceActivity.this.getIntent().getExtras();
        userId = mBundle.getString("KEY_USERID").toString();
		
		// The footer is added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(footerView);
		adapter = new ResultAdapter(this, items, listView);
		listView.setAdapter(adapter);
		
		loadMoreLayout.setOnClickListener(new FanceLoadMoreClickListener(this));
		
		listView.setOnItemClickListener(new FanItemClickListener(this));
		
		 this.refreshButton.setOnClickListener(new FanceRefreshClickListener(this));
		// Assigned before loadData so the handler already exists when the first loader thread
		// starts.
		handler = new FanHandler(this);
		
		loadData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Keeps the soft keyboard hidden each time the activity returns to the foreground.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
}
