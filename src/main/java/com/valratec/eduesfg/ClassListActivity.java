/*
 * Shows the class types for the type name passed as the KEY_TYPE extra, with a tappable load-more
 * footer and a refresh button. Fetching runs on background threads (ClassListFirstPageTask from
 * loadTopics, ClassListNextPageTask from startFetchThread), and ClassListResultHandler, installed
 * as uiHandler, handles results on the UI side. parseTopics turns a JSON response into ClassType
 * items.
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

import com.valratec.define.ClassListAdapter;
import com.valratec.model.ClassType;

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

public class ClassListActivity extends Activity {
	ListView listView;  
	ClassListAdapter topicAdapter;  
	View footerView;  
	TextView loadMoreText;
	ProgressBar moreLoading,topicLoading; 
	private RelativeLayout loadMoreLayout;
	List topics = new ArrayList(); 

	ClassListResultHandler topicLoader = null;
	String responseText = "";
	boolean loading = false;
	boolean loadingMore = false;
	boolean refreshing = false;
	private ImageButton refreshButton;
	String typeName="";
	public static ClassListActivity current = null;
	/**
	 * Set in onCreate before the first fetch starts.
	 */
	static Handler uiHandler = null;
	private SharedPreferences prefs;
	//btn_main Right
	public void btnmainright(View v){
		// Opens MsgTopRightDialogActivity on top of this screen.
		Intent newIntent = new Intent(this,MsgTopRightDialogActivity.class);
		startActivity(newIntent);
	}


	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while((len=inputStream.read(buffer)) != -1){
			bout.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		return bout.toByteArray();

	}
	/**
	 * Uses a 5 s connect timeout and a 10 s read timeout; the body is decoded with the platform
	 * default charset.
	 */
	public static  String httpGet(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		InputStream inputStream = conn.getInputStream();
		byte[] data = readStream(inputStream);
		String result=new String(data);
		return result;
	}

	// returns null when the response reports a count of 0
	static List parseTopics(String json) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(json);
		// The check is a string comparison, and getString also turns a numeric 0 into "0". For
		// example, {"count":"1","msg":[{"tid":"7","typename":"Math"}]} gives one ClassType with id
		// 7, typeId 7 and name Math. A non-numeric tid throws NumberFormatException, which this
		// method does not catch.
		if (!object.getString("count").equals("0")) {
			JSONArray array = object.getJSONArray("msg");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ClassType type = new ClassType();
				type.setId(Integer.parseInt(item.getString("tid")));
				type.setTypeId(Integer.parseInt(item.getString("tid")));
				type.setTypeName(item.getString("typename"));
				list.add(type);
			}
			return list;
		}
		return null;
	}

	static void startFetchThread(ClassListActivity activity) {
		new Thread(new ClassListNextPageTask(activity)).start();
	}

	  @Override
	  public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must precede setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.class_list); 
	    current=this;  
	    this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

	    listView = (ListView) findViewById(R.id.topiclistview);  
	    topicLoading = (ProgressBar) findViewById(R.id.topicloading); 
	    footerView = this.getLayoutInflater().inflate(R.layout.load_more, null); 
	    loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
	    loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);  
	    moreLoading = (ProgressBar) footerView.findViewById(R.id.moreloading);
	    refreshButton = (ImageButton) findViewById(R.id.topicfresh);
	    loadMoreText.setVisibility(View.VISIBLE);  
	    moreLoading.setVisibility(View.INVISIBLE);  
	    Bundle extras=getIntent().getExtras();
	    // KEY_TYPE must be present; calling toString on a missing extra throws
	    // NullPointerException.
	    typeName=extras.getString("KEY_TYPE").toString();

	    loadMoreLayout.setOnClickListener(new ClassListFooterClickListener(this));
	    // The footer is added before setAdapter, which older Android versions require.
	    listView.addFooterView(footerView);  
	    
	    topicAdapter = new ClassListAdapter(this, topics,listView);  
	    listView.setAdapter(topicAdapter);  
	    listView.setOnItemClickListener(new ClassListItemClickListener(this));  
	    refreshButton.setOnClickListener(new ClassListRefreshClickListener(this));
	    // Created before loadTopics so that the first fetch has a handler to post to.
	    uiHandler = new ClassListResultHandler(this);
	    loadTopics();
	  }  
	
  /**
   * Shows the main spinner if it is hidden, then starts the first-page fetch on a new thread.
   */
  final void loadTopics() {
	    if(topicLoading.getVisibility() != View.VISIBLE ){
	    topicLoading.setVisibility(View.VISIBLE); 
	    }
	    Thread t=new Thread(new ClassListFirstPageTask(this));
	    t.start();

	  }
	  
	  


	  @Override
	  protected void onResume() {
		  super.onResume();
	  }  



	  }
