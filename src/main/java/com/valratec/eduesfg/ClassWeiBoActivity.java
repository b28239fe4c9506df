/*
 * Shows the posts of one topic, identified by the KEY_TOPICID extra, in a MyListView with a
 * load-more footer. onCreate reads the extras and the account id, wires the write, refresh,
 * scroll, footer and item listeners, and calls loadWeiBo, which starts ClassWeiBoLoadTask on a
 * worker thread. A refresh goes through startRefresh, which starts ClassWeiBoRefreshTask only
 * while isLoading is false. fetchNewBlogs requests the newest posts, parses them with parseBlogs
 * and reports the outcome to handler as a Message. The static instance and flags, together with
 * package-visible fields such as weiboItems, response and hasError, are the state these helper
 * classes share.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.BaseWeiboAdapter;
import com.valratec.define.MessageListAdapter;
import com.valratec.listview.MyListView;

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

/**
 * 话题微博 
 */  
public class ClassWeiBoActivity extends Activity {
	public static ClassWeiBoActivity instance = null;
	/**
	 * These flags are static, so their values outlive a single instance and are shared by every
	 * instance of this activity.
	 */
	static Boolean loadingFlag = false;
	static Boolean refreshFlag = false;
	
	private SharedPreferences preferences;
	private AudioManager audioManager;
	private ImageButton  writeButton;
	private ImageButton refreshButton;

	public BaseWeiboAdapter adapter;//adapter
	
	ProgressBar mainLoading;
	ProgressBar moreLoading;
	
	View loadMoreView;//底部加载更多 
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	MessageListAdapter messageAdapter;

	private String currentUserId = null;

	ClassWeiBoHandler handler = null;
	MyListView listView = null;

	boolean hasError = false;
	boolean refreshingMore = false;
	private int minId = 0;
	private int maxItems = 100;
	private int columnCount = 4;
	private int pageCount = 10;
	private int startPage = 1;
	String response = "";
	private Handler mainHandler = new Handler();

	private int retryCount = 0;
	private int lastCount = 0;
	private int totalCount = 0;

	/**
	 * weiboItems is the same list object that messageAdapter is built with, so it holds what the
	 * list shows.
	 */
	List weiboItems = new ArrayList();
	String topicName = "";
	String topicId = "";
	private String accountId = null;
	
	boolean isLoading = false;
	
	//添加服务连接 
	private ServiceConnection serviceConnection = new ClassWeiBoServiceConnection(this);
	
	Timer timer = new Timer();
    TimerTask timerTask = new ClassWeiBoFlagResetTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.weibo_list);

        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        
        instance = this;
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Bundle b = getIntent().getExtras();
        
        // KEY_TOPICNAME and KEY_TOPICID are required extras; if either one is missing, toString
        // throws a NullPointerException.
        topicName = b.getString("KEY_TOPICNAME").toString();
        topicId = b.getString("KEY_TOPICID").toString();
        
        accountId = preferences.getString("account_id", "");
        // accountId and currentUserId both hold the same account_id preference, and both are empty
        // when no account is stored.
        currentUserId = preferences.getString("account_id", "");
        
		listView = (MyListView) findViewById(R.id.list_main);
		
		mainLoading = (ProgressBar) this.findViewById(R.id.mainloading);

		writeButton= (ImageButton)this.findViewById(R.id.BtnWeiBoWrite);
		refreshButton = (ImageButton) this.findViewById(R.id.WeiBoreflush);
		String content = "数据已经更新!";
		Toast.makeText(ClassWeiBoActivity.this,content,
				Toast.LENGTH_SHORT);  
        
        writeButton.setOnClickListener(new WeiBoListWriteClickListener(this));
        refreshButton.setOnClickListener(new ClassWeiBoRefreshClickListener(this));

		listView.setScrollListener(new ClassWeiBoListViewListener(this));
		listView.setOnScrollListener(new ClassWeiBoItemScrollListener(this));

        mainLoading.setVisibility(View.VISIBLE);
		// The load thread starts here, before the footer and messageAdapter are created below, so
		// it runs concurrently with the rest of onCreate.
		loadWeiBo();
		
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreLayout = (RelativeLayout) loadMoreView.findViewById(R.id.loadMorelayout);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        moreLoading = (ProgressBar) loadMoreView.findViewById(R.id.moreloading);
        loadMoreText.setVisibility(View.VISIBLE);  
        moreLoading.setVisibility(View.INVISIBLE);  
        
        loadMoreLayout.setOnClickListener(new ClassWeiBoLoadMoreClickListener(this));
        
        listView.addFooterView(loadMoreView);
        messageAdapter = new MessageListAdapter(this, weiboItems, listView,"nolimit");
        listView.setListAdapter(messageAdapter);  
        
        // The list starts out hidden while mainLoading is showing.
        listView.setVisibility(View.INVISIBLE);  
        
        listView.setOnItemClickListener(new ClassWeiBoItemClickListener(this));
	}
	
	/**
	 * 加载微博
	 */
	final void loadWeiBo() {
		new Thread(new ClassWeiBoLoadTask(this)).start(); 
	}
	
	/**
	 * 获取URL指定的内容
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static String fetchUrl(String url) throws IOException {
        // Generates a HTTP GET request to the passed URL
        URL search = new URL(url);
        HttpURLConnection urlc = (HttpURLConnection) search.openConnection();
        urlc.setRequestMethod("GET");

        // Connection timeout (milliseconds)
        urlc.setConnectTimeout(5000);
        // Read response timeout (milliseconds)
        urlc.setReadTimeout(10000);

        // Retrieves the response body as a byte array
        // You could also use an InputStreamReader here
        return new String(readStream(urlc.getInputStream()));
    }
    
    /**
     * 将输入流转为byte数组
     * @param in
     * @return
     * @throws IOException
     */
	private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;		
        byte[] buffer = new byte[1024];
        // Read bytes to the Buffer until there is nothing more to read(-1)
        try {
        while((i = in.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        } 
        } finally {
            in.close();
        }
        return bo.toByteArray();
    }
	
	static List parseBlogs(String resp) throws JSONException {
		List list = new ArrayList();
		JSONObject ths = new JSONObject(resp);
		// A count of "0" returns null, which fetchNewBlogs treats as an error; any missing key or
		// non-numeric id throws and discards the whole page.
		if (ths.getString("count").equals("0")) return null;
		JSONArray msg = ths.getJSONArray("msg");
		for (int i = 0; i < msg.length(); i++) {
			JSONObject temp = msg.getJSONObject(i);
			UserInfo item = new UserInfo();
			
			// Every parsed post gets the same type and subtype values.
			item.setType(1000);
			item.setSubType(1);
			item.setMid(Integer.parseInt(temp.getString("mid")));
			item.setUserId(Integer.parseInt(temp.getString("userid")));
			item.setPid(Integer.parseInt(temp.getString("pid")));
			item.setNickname(temp.getString("niname"));
			item.setFacePic(temp.getString("facepic"));
			item.setContent(temp.getString("content")); 
			item.setParentContent(temp.getString("parcontent"));
			item.setBigImg(temp.getString("bigimg"));
			item.setSmallImg(temp.getString("smallimg"));
			item.setMp3(temp.getString("mp3"));
			item.setAudioTime(temp.getString("audiotime"));
			item.setReplyCount(temp.getString("replycount"));
			item.setRepostCount(temp.getString("repostcount"));
			item.setDate(temp.getString("date"));
			list.add(item);
		}
		return list;
    }
	
	/**
	 * 未在获取数据时启动刷新线程，否则提示稍后再试
	 * @param activity
	 */
	static void startRefresh(ClassWeiBoActivity activity) {
		// This touches a view and shows a Toast, so it must be called on the UI thread; while
		// isLoading is set, the request is refused with a message instead of starting a second
		// one.
		if (!activity.isLoading) {
			activity.mainLoading.setVisibility(View.VISIBLE);
			new Thread(new ClassWeiBoRefreshTask(activity)).start();
		} else {
			Toast.makeText(activity, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取话题下的最新微博并把结果发送给handler
	 * @param activity
	 */
	static void fetchNewBlogs(ClassWeiBoActivity activity) {
		// On a plain worker thread myLooper is null, so the handler is bound to the main looper
		// and its messages run on the UI thread; a thread that has its own looper gets a handler
		// on that looper instead. Each call replaces activity.handler.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.handler = new ClassWeiBoHandler(activity, mainLooper);
		} else {
			activity.handler = new ClassWeiBoHandler(activity, looper);
		}
		activity.handler.removeMessages(0);
		List list = null;
		try {
			// Cleared first so that the exact-match test for an empty result below never sees text
			// left over from a previous request.
			activity.response = "";
			String typeId;
			try {
				typeId = URLEncoder.encode(activity.topicId, "UTF8");
			} catch (UnsupportedEncodingException e) {
				typeId = "";
				// The parse result below overwrites this error flag, so an encoding failure only
				// stays an error if the request or parse also fails.
				activity.hasError = true;
			}
			// Set before the request, and startRefresh checks it; this method leaves it set when
			// it returns.
			activity.isLoading = true;
			// Asks for 20 posts with mid=0 for the encoded topic id; fetchUrl blocks, so this
			// method must run off the UI thread.
			activity.response = fetchUrl("http://www.edu-portal.example/webservice/sns.ashx?type=getnewblogbytype&typeid=" + typeId
					+ "&mid=0&count=20");
			if (!activity.response.equals("")) {
				list = parseBlogs(activity.response);
				if (list != null) {
					activity.hasError = false;
				} else {
					activity.hasError = true;
				}
			} else {
				activity.hasError = true;
			}
		} catch (Exception e) {
			activity.hasError = true;
		}
		if (activity.hasError) {
			// Only a body exactly equal to {"count":"0"} counts as having no more data; the same
			// count with spaces or extra fields goes to the generic error branch.
			if (activity.response.equals("{\"count\":\"0\"}")) {
				//没有更多数据
				Message message = activity.handler.obtainMessage(1, 1, 1, "error_over_flush");
				message.what = 512;
				activity.handler.sendMessage(message);
			} else {
				Message message = activity.handler.obtainMessage(1, 1, 1, "error");
				activity.handler.sendMessage(message);
			}
		} else {
			Message message = activity.handler.obtainMessage(1, 1, 1, list);
			message.what = 512;
			activity.handler.sendMessage(message);
		}
	}
	
	static void startLoadMore(ClassWeiBoActivity activity) {
		new Thread(new ClassWeiBoLoadMoreTask(activity)).start();
	}

	/**
	 * 重写使用返回键关闭Activity
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys adjust the music stream with the system volume UI and a sound, then return
		// true so the key is consumed.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and then falls through to default, so it returns false
			// like any unhandled key.
			finish();
		default:
			return false;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is unbound only when adapter has been set.
		if (adapter!=null)
			unbindService(serviceConnection);
	}
	
}
