/*
 * Shows the posts of one topic, opened either from a studyportal link whose key parameter names
 * the topic or from KEY_TOPICNAME and KEY_TOPICID extras. onCreate picks the topic, wires buttons
 * and list listeners to helper classes that receive this activity, and starts loadWeibo.
 * fetchNewBlogs downloads the newest 20 posts by topic id or by topic name, parses them with
 * parseBlogs and posts either the list or an error string to a TopicMessageHandler. The fields
 * fetching, error, response, topicKey and uiHandler are shared between that fetch and the helpers.
 * Back finishes the screen, and the volume keys adjust the music stream.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.BaseWeiboAdapter;
import com.valratec.define.MessageListAdapter;
import com.valratec.listview.MyListView;
import com.valratec.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicWeiBoActivity extends Activity {
	public static TopicWeiBoActivity	instance		= null;
	
	static Boolean						busy			= false;
	static Boolean						finished		= false;
	
    /**
     * Only this URI's scheme is compared in onCreate; its host plays no part.
     */
    private static final Uri TOPIC_URI = Uri.parse("studyportal://totopic");
	
	private SharedPreferences	preferences;
	private AudioManager		audioManager;
	
	private ImageButton			writeButton;
	private ImageButton			refreshButton;
	public BaseWeiboAdapter			adapter;
	
	private String				accountId		= null;
	
	ProgressBar					loadingBar;
	ProgressBar					moreLoadingBar;
	
	View						footerView;
	private RelativeLayout		loadMoreLayout;
	TextView					loadMoreText;
	
	/**
	 * Replaced by a new handler on every fetchNewBlogs call.
	 */
	TopicMessageHandler			uiHandler		= null;
	/**
	 * Non-null only when the screen was opened from a link, and in that case fetchNewBlogs queries
	 * by topic name instead of topic id.
	 */
	String						topicKey		= null;
	MyListView					listView		= null;
	MessageListAdapter			listAdapter;
	
	boolean						error			= false;
	boolean						hasMore			= false;
	
	private int					offset			= 0;
	private int					maxItems		= 100;
	private int					retries			= 4;
	private int					pageSize		= 10;
	private int					pageIndex		= 1;
	String						response		= "";
	private Handler				mainHandler		= new Handler();
	private int timerTicks = 0;
	private int lastOffset = 0;
	private int lastCount = 0;
	
	List weiboList = new ArrayList();
	
	String						topicId			= "";
	String						topicName		= "";
	private String userId = null;// 查询的用户ID
	
	/**
	 * Set true by fetchNewBlogs; while it is true, refreshWeibo shows a toast instead of starting
	 * another load.
	 */
	boolean fetching = false;		
	
	private ServiceConnection serviceConnection = new TopicWeiBoServiceConnection(this);
	
    // 以GET方式下载网页文本
	public static String downloadText(String URL) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(URL).openConnection();
		con.setRequestMethod("GET");
		con.setConnectTimeout(5 * 1000);
		con.setReadTimeout(10 * 1000);
		InputStream inStream = con.getInputStream();
		// 已上为取得网页
		byte[] data = readStream(inStream);
		return new String(data);
	}

	/**
	 * Runs TopicNewBlogLoader on its own thread so the download stays off the UI thread.
	 */
	final void loadWeibo() {
		new Thread(new TopicNewBlogLoader(this)).start();
	}
	private static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		} finally {
			inStream.close();
		}
		return outStream.toByteArray();
	}

	Timer		timer		= new Timer();
	TimerTask	timerTask	= new TopicFlagResetTask(this);

	/**
	 * Every parsed post gets type 1000 and flag 1. mid, userid and pid must be numeric, and a
	 * missing key throws JSONException. A count of "0" returns null instead of an empty list.
	 */
	static List parseBlogs(String content) throws JSONException {
		
		List userinfoslist = new ArrayList();
		JSONObject jsonObjectTeacher = new JSONObject(content);
		if(!jsonObjectTeacher.getString("count").equals("0")){
			JSONArray jsonArrayTeacestList = jsonObjectTeacher.getJSONArray("msg");
			for(int i = 0; i < jsonArrayTeacestList.length(); i++){
				JSONObject jsonObjectTeaceInfo = jsonArrayTeacestList.getJSONObject(i);

				UserInfo userinfos = new UserInfo();
				userinfos.setType(1000);
				userinfos.setFlag(1);
				userinfos.setId(Integer.parseInt(jsonObjectTeaceInfo.getString("mid")));
				//用户ID
				userinfos.setUserId(Integer.parseInt(jsonObjectTeaceInfo.getString("userid")));
				//评论前面的评论ID
				userinfos.setParentId(Integer.parseInt(jsonObjectTeaceInfo.getString("pid")));
				userinfos.setName(jsonObjectTeaceInfo.getString("niname"));
				userinfos.setFacePic(jsonObjectTeaceInfo.getString("facepic"));
				userinfos.setContent(jsonObjectTeaceInfo.getString("content"));
				userinfos.setParentContent(jsonObjectTeaceInfo.getString("parcontent"));
				userinfos.setBigImage(jsonObjectTeaceInfo.getString("bigimg"));
				userinfos.setSmallImage(jsonObjectTeaceInfo.getString("smallimg"));
				userinfos.setMp3(jsonObjectTeaceInfo.getString("mp3"));
				userinfos.setAudioTime(jsonObjectTeaceInfo.getString("audiotime"));
				userinfos.setReplyCount(jsonObjectTeaceInfo.getString("replycount"));
				userinfos.setRepostCount(jsonObjectTeaceInfo.getString("repostcount"));
				userinfos.setDate(jsonObjectTeaceInfo.getString("date"));
				userinfoslist.add(userinfos);
			}
			return userinfoslist;
		}else{
			return null;
		}
	}	
	// 未在获取数据时才开始刷新
	static void refreshWeibo(TopicWeiBoActivity activity) {
		if (!activity.fetching) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			new Thread(new TopicWeiBoFirstLoader(activity)).start();
		} else {
			Toast.makeText(activity, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	// 按话题ID或话题名获取最新微博，并把结果发给uiHandler
	static void fetchNewBlogs(TopicWeiBoActivity activity) {
		// A plain Thread has no Looper, so the handler then binds to the main looper and its
		// messages are handled on the UI thread. A thread with a looper gets a handler on that
		// looper.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.uiHandler = new TopicMessageHandler(activity, mainLooper);
		} else {
			activity.uiHandler = new TopicMessageHandler(activity, looper);
		}
		activity.uiHandler.removeMessages(0);
		List blogs = null;
		try {
			activity.response = "";
			String encodedName = "";
			String encodedId;
			// If encoding threw, the id would be blank and error set, but error is overwritten
			// below by the outcome of the download.
			try {
				encodedId = URLEncoder.encode(activity.topicId, "UTF8");
				encodedName = URLEncoder.encode(activity.topicName, "UTF8");
			} catch (UnsupportedEncodingException e) {
				encodedId = "";
				activity.error = true;
			}
			activity.fetching = true;
			// Both queries ask for mid=0 and count=20, and they differ only in whether the topic
			// id or the topic name is sent.
			if (activity.topicKey == null) {
				activity.response = downloadText("http://www.study-portal.example/webservice/sns.ashx?type=getnewblogbytopicid&topicid=" + encodedId
						+ "&mid=0&count=20");
			} else {
				activity.response = downloadText("http://www.study-portal.example/webservice/sns.ashx?type=getnewblogbytopicname&topicname=" + encodedName
						+ "&mid=0&count=20");
			}
			// An empty body, a count of "0" (parseBlogs returns null) or any exception, including
			// a failed download or a bad number, leaves error true.
			if (!activity.response.equals("")) {
				blogs = parseBlogs(activity.response);
				if (blogs != null) {
					activity.error = false;
				} else {
					activity.error = true;
				}
			} else {
				activity.error = true;
			}
		} catch (Exception e) {
			activity.error = true;
		}
		// Only the exact body {"count":"0"} becomes what 512 with "error_over_flush". A body such
		// as {"count": "0"} with a space falls to what 1 with "error". Success sends what 512 with
		// the parsed list as obj.
		if (activity.error) {
			if (activity.response.equals("{\"count\":\"0\"}")) {
				Message message = activity.uiHandler.obtainMessage(1, 1, 1, "error_over_flush");
				message.what = 512;
				activity.uiHandler.sendMessage(message);
			} else {
				Message message = activity.uiHandler.obtainMessage(1, 1, 1, "error");
				activity.uiHandler.sendMessage(message);
			}
		} else {
			Message message = activity.uiHandler.obtainMessage(1, 1, 1, blogs);
			message.what = 512;
			activity.uiHandler.sendMessage(message);
		}
	}
	static void loadMoreWeibo(TopicWeiBoActivity activity) {
		new Thread(new TopicOldBlogLoader(activity)).start();
	}
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager
				.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无TITLE
		setContentView(R.layout.weibo_list);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(instance);
		Uri data = getIntent().getData();

		// A studyportal link is recognised by its scheme alone. Its "key" query parameter becomes
		// the topic name ("" when the link has none), and the topic id is left empty.
		if ((data != null) && TOPIC_URI.getScheme().equals(data.getScheme())) {
            // getQueryParameter returns null when the link has no key, so it is replaced with "".
            // That keeps topicKey non-null, and the extras branch below is skipped.
            topicKey = data.getQueryParameter("key");
            if (topicKey == null)
            	topicKey = "";
            topicName = topicKey;
            topicId = "";
        	userId = preferences.getString("account_id", "");
        	Log.d("link uri", "uid from url: " + topicKey);
		}
        // Opened from the app, the KEY_TOPICNAME and KEY_TOPICID extras name the topic.
        if (topicKey == null) {
        	// Runs only when no studyportal link matched. Both extras must be present, or toString
        	// on a missing value throws NullPointerException.
        	Bundle exBundle = getIntent().getExtras();
        	topicName = exBundle.getString("KEY_TOPICNAME").toString();
        	topicId = exBundle.getString("KEY_TOPICID").toString();
        	userId = preferences.getString("account_id", "");	
        }
		// accountId and userId both read the same account_id preference, defaulting to "".
		accountId = preferences.getString("account_id", "");
		listView = (MyListView) findViewById(R.id.list_main);
		loadingBar = (ProgressBar) findViewById(R.id.mainloading);
		writeButton = (ImageButton) findViewById(R.id.BtnWeiBoWrite);
		refreshButton = (ImageButton) findViewById(R.id.WeiBoreflush);
		Toast.makeText(TopicWeiBoActivity.this, "数据已经更新!", Toast.LENGTH_SHORT);
		writeButton.setOnClickListener(new TopicWriteClickListener(this));
		refreshButton.setOnClickListener(new TopicWeiBoRefreshClickListener(this));
		listView.setScrollListener(new TopicWeiBoListViewListener(this));
		listView.setRefreshListener(new TopicRefreshListener(this));
		loadingBar.setVisibility(View.VISIBLE);
		loadWeibo();
		
		LayoutInflater footersFlater = getLayoutInflater();
		footerView = footersFlater.inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView.findViewById(R.id.moreloading);
		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		loadMoreLayout.setOnClickListener(new TopicReloadClickListener(this));
		// The footer's click listener reloads through TopicReloadClickListener. The footer is
		// attached before the adapter is set.
		listView.addFooterView(footerView);
		listAdapter = new MessageListAdapter(TopicWeiBoActivity.this, weiboList, listView, "nolimit");

		listView.setListAdapter(listAdapter);
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
	}
	/**
	 * serviceConnection is unbound only when adapter is non-null.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			unbindService(serviceConnection);
	}
	/**
	 * Back finishes and returns false, so the default handling still runs. The volume keys change
	 * STREAM_MUSIC with the volume UI and a sound and return true to consume the event. Every
	 * other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = false;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			result = false;
		}
		return result;
	}
}
