/*
 * Shows a list of posts that match a search keyword taken from the launching intent, with a
 * refresh button and a tappable "load more" footer. onCreate reads the keyword and account id,
 * wires the views and starts the first background load. refreshWeibo and loadMore start further
 * background threads, each given this activity. fetchUrl and readStream download a URL as text,
 * and parseWeiboList turns the JSON reply into UserInfo items for weiboList, which the
 * MessageListAdapter displays. The static instance field points at the most recently created
 * activity.
 */
package com.valratec.eduesfg;

import android.app.Activity;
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

import com.valratec.model.UserInfo;
import com.valratec.define.BaseWeiboAdapter;
import com.valratec.define.MessageListAdapter;
import com.valratec.listview.MyListView;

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

public class SearchWeiBoActivity extends Activity {
	
	private SharedPreferences prefs;
	private AudioManager audioManager;
	private ImageButton writeButton;
	private ImageButton refreshButton;
	/**
	 * Not assigned in this class; onDestroy unbinds serviceConnection only when this is non-null.
	 */
	public  BaseWeiboAdapter boundService;
	private String accountId = null;
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;
	View footerView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	MessageListAdapter adapter;
	SearchWeiBoHandler resultHandler = null;
	ListView listView=null;
	boolean hasMore = false;
	boolean isRefreshing=false;
	static Boolean wasPaused = false;
	static Boolean isFirstLoad = false;
	public static SearchWeiBoActivity instance=null;
	private int pageNo=0;
	private int pageLimit=100;
	private int threadCount=4;
	private int pageSize=10;
	private int startPage=1;
	String lastId="";
	private Handler handler = new Handler();
	private int loadedCount=0;
	private int errorCount=0;
	private int retryCount=0;
	/**
	 * The same list object is handed to the MessageListAdapter in onCreate, so items added here
	 * are the ones the adapter reads.
	 */
	List weiboList = new ArrayList();
	String keyword="";
	private String userId=null;
	/**
	 * Read by refreshWeibo: while true, a refresh request only shows a toast and starts no thread.
	 */
	boolean isLoading=false;
	//绑定service
	private ServiceConnection serviceConnection = new SearchWeiBoServiceConnection(this);
	Timer refreshTimer=new Timer();
	/**
	 * Built with this activity; refreshTimer, which owns any scheduling of it, is cancelled in
	 * onDestroy.
	 */
	TimerTask refreshTask =new SearchWeiBoFlagResetTask(this);
	//通过http请求网络数据
    public static String fetchUrl(String urlString) throws IOException {
    	// Blocking GET with a 5 s connect and 10 s read timeout that returns the whole body,
    	// decoded with the platform default charset. It must not run on the main thread. An error
    	// status such as 404 makes getInputStream throw an IOException.
    	URL url = new URL(urlString);
    	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		//设置超时
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5 * 1000);
		connection.setReadTimeout(10 * 1000);
	    InputStream stream = connection.getInputStream();
    	byte[] bs = readStream(stream);
    	String urlContent = new String(bs);
    	return urlContent;
    }

	final void loadData(){
		new Thread(new SearchWeiBoLoadRunnable(this)).start();
	}
    private static byte[] readStream(InputStream stream) throws IOException{
    	// Copies in 1024-byte chunks until read returns -1, and the finally block closes the
    	// stream even when a read throws; for example, 2500 bytes are written as 1024, 1024 and
    	// 452.
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	try {
    	while(true)
    	{
    		int num = stream.read(buffer);
    		if(num == -1)
    		{
    			break;
    		}
    		os.write(buffer,0,num);
    	}
    	} finally {
    		stream.close();
    	}
    	return os.toByteArray();
    }
	// 解析微博列表的json数据，count为"0"时返回null
	static List parseWeiboList(String json) throws JSONException {
		// Otherwise each "msg" element becomes a UserInfo of type 1000 and status 1, and the list
		// size follows the array, not the count value. A missing key throws JSONException, and a
		// non-numeric mid, userid or pid throws NumberFormatException.
		List list = new ArrayList();
		JSONObject object = new JSONObject(json);
		if (!object.getString("count").equals("0")) {
			JSONArray msgArray = object.getJSONArray("msg");
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject msg = msgArray.getJSONObject(i);
				UserInfo item = new UserInfo();
				item.setType(1000);
				item.setStatus(1);
				item.setId(Integer.parseInt(msg.getString("mid")));
				item.setUserId(Integer.parseInt(msg.getString("userid")));
				item.setParentId(Integer.parseInt(msg.getString("pid")));
				item.setNickname(msg.getString("niname"));
				item.setFacePic(msg.getString("facepic"));
				item.setContent(msg.getString("content"));
				item.setSubContent(msg.getString("parcontent"));
				item.setBigImage(msg.getString("bigimg"));
				item.setSmallImage(msg.getString("smallimg"));
				item.setMp3(msg.getString("mp3"));
				item.setAudioTime(msg.getString("audiotime"));
				item.setReplyCount(msg.getString("replycount"));
				item.setRepostCount(msg.getString("repostcount"));
				item.setDate(msg.getString("date"));
				list.add(item);
			}
			return list;
		}
		return null;
	}
	// 刷新数据，正在获取时只提示
	static void refreshWeibo(SearchWeiBoActivity activity) {
		// Shows the loading bar before starting the worker, so call this on the UI thread;
		// isLoading is only read here, not set.
		if (!activity.isLoading) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			new Thread(new SearchWeiBoRefreshRunnable(activity)).start();
		} else {
			Toast.makeText(activity, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	// 加载更多
	static void loadMore(SearchWeiBoActivity activity) {
		// Unlike refreshWeibo, this starts a worker without checking isLoading.
		new Thread(new SearchWeiBoLoadMoreRunnable(activity)).start();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   		// Keeps the screen on while this window is showing.
   		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
	   			 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView, otherwise Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weibo_list);// 自定义布局
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        instance =this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// 得到关键词
		Bundle mBundle = getIntent().getExtras();
		// The intent must carry extras with a non-null KEY_KEYWORD, or this line throws
		// NullPointerException.
		keyword=mBundle.getString("KEY_KEYWORD").toString();
		// userId and accountId both come from the same key and default to "".
		userId=prefs.getString("account_id", "");
		accountId = prefs.getString("account_id", "");
		// 实例化各控件对象
		listView = (MyListView) findViewById(R.id.list_main);
		loadingBar = (ProgressBar) findViewById(R.id.mainloading);
		writeButton = (ImageButton) findViewById(R.id.BtnWeiBoWrite);
		refreshButton = (ImageButton) findViewById(R.id.WeiBoreflush);
		// 写微博按钮属性
		writeButton.setVisibility(View.GONE);
		Toast.makeText(SearchWeiBoActivity.this, "数据已经更新!",  
                Toast.LENGTH_SHORT);
		writeButton.setOnClickListener(new WeiBoListWriteClickListener(this));
		refreshButton.setOnClickListener(new SearchWeiBoRefreshClickListener(this));
		// 加载数据
		loadingBar.setVisibility(View.VISIBLE);
		// Starts the first download on a background thread; the list is hidden further down and is
		// not made visible anywhere in this class.
		loadData();
		footerView=getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout=(RelativeLayout)footerView.findViewById(R.id.loadMorelayout);
		loadMoreText=(TextView)footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar=(ProgressBar)footerView.findViewById(R.id.moreloading);
		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		loadMoreLayout.setOnClickListener(new SearchWeiBoFooterClickListener(this));
		// The footer is added before setAdapter, the order older ListView implementations require.
		listView.addFooterView(footerView);
		adapter = new MessageListAdapter(this,weiboList,listView,"nolimit");
		listView.setAdapter(adapter);
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new SearchWeiBoItemClickListener(this));

    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops any of its pending tasks from running after the activity is
		// gone.
		refreshTimer.cancel();
		if(boundService!=null)
			unbindService(serviceConnection);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the volume keys so the system does not adjust volume a second
		// time.
		boolean ret = true;
		// Back finishes the activity and returns false, and any other key except the two volume
		// keys also returns false, so only volume presses are reported as consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = false;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
