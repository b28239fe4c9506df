/*
 * Shows a scrolling list of posts loaded over HTTP, with a refresh button and a tap-to-load-more
 * footer. onCreate builds the list, the footer and a MessageListAdapter over the shared items
 * list, keeps the list hidden, and starts the first load on a background thread. Refreshes go
 * through startRefresh, which checks isFetching first; load-more goes through startLoadMore.
 * fetchUrl and readStream do a blocking GET and return the body text, and parseMessageList turns
 * that text into UserInfo entries. onCreate sets the static instance to the newest activity.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.MessageListAdapter;
import com.valratec.define.BaseWeiboAdapter;
import com.valratec.listview.MyListView;
import com.valratec.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWeiBoActivity extends Activity {
	public static HotWeiBoActivity instance = null;
	private SharedPreferences prefs;
	private AudioManager audioManager;
	
	public BaseWeiboAdapter service;
	
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;
	private ImageButton writeButton;
	private ImageButton refreshButton;
	View footerView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;

	static Boolean isRefreshing = false;
	static Boolean isLoaded = false;
	
	MessageListAdapter adapter;
	private String accountId = null;
	
	HotWeiBoHandler resultHandler = null;
	
	ListView listView = null;
	
	boolean hasError = false;
	boolean hasMore = false;
	
	private int offset = 0;
	private int limit = 100;
	private int retryCount = 4;
	private int pageSize = 10;
	private int startPage = 1;
	
	String response = "";
	private Handler handler = new Handler();
	
	private int retries = 0;

	private int errorCount = 0;
	private int refreshCount = 0;
	
	/**
	 * Does a blocking GET with a 5 s connect timeout and a 10 s read timeout, then decodes the
	 * whole body with the platform default charset. Because it blocks, callers must run it off the
	 * main thread. Network and HTTP failures come out of getInputStream as IOException.
	 */
	public static String fetchUrl(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(10000);
        byte[] data = readStream(urlConnection.getInputStream());
        return new String(data);
        
	}
	
	/**
	 * Runs the first load on a new thread so the network call stays off the UI thread. onCreate
	 * calls this before the footer and adapter exist, so the task runs alongside the rest of
	 * onCreate.
	 */
	final void loadWeiboList(){
		Thread thread = new Thread(new HotWeiBoReloadTask(this));
		thread.start();
	}
	
	/**
	 * Copies the stream in 1 KB chunks until read returns -1. The finally block closes the stream
	 * even when a read throws, and the exception still propagates. An empty body gives a
	 * zero-length array.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
        while ((len = inputStream.read(buffer)) != -1) {
            bo.write(buffer, 0, len);
        }
        } finally {
            inputStream.close();
        }
        return bo.toByteArray();
	}
	
	// Parses the message list JSON; returns null when "count" is "0"
	static List parseMessageList(String json) throws JSONException {
		List list = new ArrayList();
		JSONObject root = new JSONObject(json);
		// Only the exact text "0" takes the null path. Any other count goes on to read "msg", and
		// the loop is bounded by that array's length, not by count.
		if (!root.getString("count").equals("0")) {
			JSONArray messages = root.getJSONArray("msg");
			for (int index = 0; index < messages.length(); index++) {
				JSONObject item = messages.getJSONObject(index);
				UserInfo message = new UserInfo();
				// Every entry gets kind 1000 and status 1. The ids are parsed from strings, so a
				// non-numeric "mid", "userid" or "pid" throws NumberFormatException, which is not
				// a JSONException. A missing key throws JSONException and aborts the whole parse.
				message.setKind(1000);
				message.setStatus(1);
				message.setMessageId(Integer.parseInt(item.getString("mid")));
				message.setUserId(Integer.parseInt(item.getString("userid")));
				message.setParentId(Integer.parseInt(item.getString("pid")));
				message.setNickname(item.getString("niname"));
				message.setFacePic(item.getString("facepic"));
				message.setContent(item.getString("content"));
				message.setParentContent(item.getString("parcontent"));
				message.setBigImage(item.getString("bigimg"));
				message.setSmallImage(item.getString("smallimg"));
				message.setMp3(item.getString("mp3"));
				message.setAudioTime(item.getString("audiotime"));
				message.setReplyCount(item.getString("replycount"));
				message.setRepostCount(item.getString("repostcount"));
				message.setDate(item.getString("date"));
				list.add(message);
			}
			// A non-zero count with an empty "msg" array returns an empty list, which is different
			// from the null returned for count "0".
			return list;
		}
		return null;
	}
	
	/**
	 * Reads isFetching but does not set it. If a fetch is running, it only shows a toast;
	 * otherwise it shows the loading bar and starts a refresh thread. It touches views and Toast,
	 * so it must be called on the UI thread.
	 */
	static void startRefresh(HotWeiBoActivity activity) {
		if (!activity.isFetching) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			new Thread(new HotWeiBoRefreshTask(activity)).start();
		} else {
			Toast.makeText(activity, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Has no busy check, so each call starts another thread and repeated taps can run several
	 * load-more tasks at once.
	 */
	static void startLoadMore(HotWeiBoActivity activity) {
		new Thread(new HotWeiBoLoadMoreTask(activity)).start();
	}
	
	/**
	 * onCreate passes this same List object to the MessageListAdapter.
	 */
	List items = new ArrayList();
	
	private ServiceConnection serviceConnection = new HotWeiBoServiceConnection(this);	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.weibo_list);
        
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        instance = this;
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // An empty string stands for no stored account.
        accountId = prefs.getString("account_id", "");
        
        listView = (MyListView) findViewById(R.id.list_main);
        
        loadingBar = (ProgressBar) findViewById(R.id.mainloading);
        
        writeButton = (ImageButton) findViewById(R.id.BtnWeiBoWrite);
        refreshButton = (ImageButton) findViewById(R.id.WeiBoreflush);
    	writeButton.setVisibility(View.GONE);
		Toast.makeText(HotWeiBoActivity.this, "数据已经更新!", Toast.LENGTH_SHORT);
        
        writeButton.setOnClickListener(new HotWeiBoNoopClickListener(this));
		refreshButton.setOnClickListener(new HotWeiBoRefreshClickListener(this));
             
        loadingBar.setVisibility(View.VISIBLE);
        
        loadWeiboList();

		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView.findViewById(R.id.moreloading);

		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		
		loadMoreLayout.setOnClickListener(new HotWeiBoMoreClickListener(this));

		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		
		adapter = new MessageListAdapter(HotWeiBoActivity.this, items, listView,"nolimit");
		
		listView.setAdapter(adapter);
		
		// The list stays hidden while the loading bar shows.
		listView.setVisibility(View.INVISIBLE);

		// 列表事件
		listView.setOnItemClickListener(new HotWeiBoItemClickListener(this));

	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		
        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // unbinding only happens when service has been set.
        if (service != null) {
        	unbindService(serviceConnection);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return false;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return false;
	}
	
    Timer timer = new Timer(); 
    TimerTask timerTask = new HotWeiBoResetTask(this);
    
	/**
	 * startRefresh reads this flag to refuse overlapping refreshes.
	 */
	boolean isFetching = false;
	int blogType = 0;
	
}
