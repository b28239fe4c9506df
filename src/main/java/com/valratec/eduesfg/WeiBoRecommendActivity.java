/*
 * Shows a list of recommended items and can fetch the full message behind one of them. onCreate
 * keeps the screen on, hides the title, reads the account id, wires the refresh button, footer
 * load-more and item-click listeners, and starts RecommendLoadTask. Loading, refreshing, load-more
 * and original-message lookups each run as a Runnable on a fresh thread. parseMessages turns list
 * JSON into UserInfo rows, and parseOriginalMessage turns the single-message JSON that
 * RecommendBlogInfoTask handles into one UserInfo. At the end of onCreate, uiHandler is swapped
 * for RecommendOriginalHandler.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class WeiBoRecommendActivity extends Activity {

	/**
	 * Set to the newest created instance in onCreate, so other classes can reach the live screen
	 * through this static.
	 */
	public static WeiBoRecommendActivity instance = null;
	static Boolean loadedFlag = false;
	static Boolean busyFlag = false;

	private AudioManager audioManager;

	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;

	View footerView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	private ImageButton refreshButton;
	private ImageButton writeButton;
	MessageListAdapter adapter;

	/**
	 * A static final array with one label, shared by all instances; the array reference is fixed,
	 * but its element is not protected from reassignment.
	 */
	static final String shareTexts[] = { "查看原动态" };

	SharedPreferences prefs;
	String accountId = null;

	WeiBoRecommendHandler handler = null;
	/**
	 * Declared as a plain ListView, but onCreate casts the view to MyListView and attaches the
	 * adapter through the standard setAdapter.
	 */
	ListView listView = null;
	boolean hasError = false;
	boolean hasMore = false;

	private int pageIndex = 0;

	private int maxCount = 100;
	private int retryLimit = 4;
	private int pageSize = 10;
	String searchText = "";
	/**
	 * Starts as a Handler on the constructing thread's looper. onCreate replaces it with
	 * RecommendOriginalHandler, so anything that captured the old instance before then keeps the
	 * plain handler.
	 */
	Handler uiHandler = new Handler();

	List messages = new ArrayList();

	/**
	 * Read by refresh to decide whether another request thread may start.
	 */
	boolean requesting = false;

	Timer timer = new Timer();
	TimerTask timerTask = new RecommendResetTask(this);

	/**
	 * Performs a blocking GET with a 5 s connect timeout and a 10 s read timeout, and decodes the
	 * body with the platform default charset. It must not run on the main thread, and failures
	 * surface as IOException.
	 */
	public static String fetchString(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(10 * 1000);
		byte[] data = readStream(conn.getInputStream());

		String response = new String(data);
		return response;
	}

	/**
	 * Returns at once; RecommendBlogInfoTask fetches the message with this id on its own thread.
	 */
	static void loadOriginal(WeiBoRecommendActivity activity, String messageId) {
		new Thread(new RecommendBlogInfoTask(activity, messageId)).start();
	}

	/**
	 * Reads 1024-byte chunks until -1 and always closes the stream, even when a read throws.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}

		return bout.toByteArray();
	}

	/**
	 * Returns null when "count" is the text "0", not an empty list. The key mapping differs from
	 * parseOriginalMessage: mid and did both come from "did", pid comes from the server's "mid",
	 * the avatar comes from "userPic", and the text goes into ParContent. Type and status are left
	 * at UserInfo's defaults. Non-numeric ids throw NumberFormatException.
	 */
	static List parseMessages(String json) throws JSONException {
		List messageList = new ArrayList();

		JSONObject jsonData = new JSONObject(json);

		String count = jsonData.getString("count");
		if (!count.equals("0")) {
			JSONArray jsonArray = jsonData.getJSONArray("msg");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				UserInfo info = new UserInfo();
				info.setMid(Integer.parseInt(jsonObject.getString("did")));
				info.setUserId(Integer.parseInt(jsonObject.getString("userid")));
				info.setDid(Integer.parseInt(jsonObject.getString("did")));
				info.setPid(Integer.parseInt(jsonObject.getString("mid")));
				info.setNickname(jsonObject.getString("niname"));
				info.setFacePic(jsonObject.getString("userPic"));
				info.setParContent(jsonObject.getString("content"));
				info.setDate(jsonObject.getString("date"));

				messageList.add(info);
			}

		} else {
			messageList = null;
		}
		return messageList;
	}

	/**
	 * Returns null when "count" is "0". Otherwise only the first "msg" entry is read, so further
	 * entries are ignored and an empty array throws JSONException. JSON keys are case-sensitive,
	 * so here the avatar is read from "userpic", not the list's "userPic". Rows are marked type
	 * 1000 and status 1, as on the user-page lists.
	 */
	static UserInfo parseOriginalMessage(String json) throws JSONException {
		UserInfo info = new UserInfo();
		JSONObject jsonData = new JSONObject(json);

		String count = jsonData.getString("count");
		if (count.equals("0")) {
			info = null;
		} else {
			JSONObject jsonObject = jsonData.getJSONArray("msg").getJSONObject(0);

			info = new UserInfo();
			info.setType(1000);
			info.setStatus(1);
			info.setMid(Integer.parseInt(jsonObject.getString("mid")));
			info.setUserId(Integer.parseInt(jsonObject.getString("userid")));
			info.setPid(Integer.parseInt(jsonObject.getString("pid")));
			info.setNickname(jsonObject.getString("niname"));
			info.setFacePic(jsonObject.getString("userpic"));
			info.setContent(jsonObject.getString("content"));
			info.setParContent(jsonObject.getString("parcontent"));
			info.setParAudio(jsonObject.getString("paraudio"));
			info.setAudioTime(jsonObject.getString("audiotime"));
			info.setParPic(jsonObject.getString("parpic"));
			info.setBigImg(jsonObject.getString("bigimg"));
			info.setSmallImg(jsonObject.getString("smallimg"));
			info.setMp3(jsonObject.getString("mp3"));
			info.setAudioTime(jsonObject.getString("audiotime"));
		}
		return info;
	}

	/**
	 * Returns at once; RecommendLoadTask runs the first load on its own thread.
	 */
	final void loadData() {
		Thread loadingThread = new Thread(
				new RecommendLoadTask(this));
		loadingThread.start();
	}

	/**
	 * Runs RecommendLoadMoreTask on a new thread. It can be called from any thread, since it
	 * touches no views itself.
	 */
	static void loadMore(WeiBoRecommendActivity activity) {
		new Thread(new RecommendLoadMoreTask(activity)).start();
	}

	/**
	 * Must run on the UI thread because it shows the loading bar. While requesting is true, it
	 * only shows a toast asking the user to try again later.
	 */
	public final void refresh() {
		if (!requesting) {

			loadingBar.setVisibility(View.VISIBLE);
			Thread reqSendingThread = new Thread(new RecommendRefreshTask(
					this));
			reqSendingThread.start();
		} else {
			Toast.makeText(WeiBoRecommendActivity.this, "正在获取数据,请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is read only for request code 1 with RESULT_OK. The extras bundle and the
		// "feedback" string are each null-checked before the comparison.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null) {
					String sendResult = b.getString("feedback");
					if (sendResult != null) {
						if (sendResult.equals("success")) {

						}
					}

				}
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this window is shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_list);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		instance = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");

		listView = (MyListView) findViewById(R.id.list_main);
		loadingBar = (ProgressBar) findViewById(R.id.mainloading);
		refreshButton = (ImageButton) findViewById(R.id.WeiBoreflush);
		writeButton = (ImageButton) findViewById(R.id.BtnWeiBoWrite);
		// The compose button from the shared layout is hidden, so this screen offers no write
		// action.
		writeButton.setVisibility(View.GONE);

		Toast.makeText(WeiBoRecommendActivity.this, "数据已经更新!", Toast.LENGTH_SHORT);

		loadingBar.setVisibility(View.VISIBLE);

		// The load thread starts before the adapter below is attached; its results come back
		// through the handler set up by the task.
		loadData();
		// 添加View
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView.findViewById(R.id.moreloading);

		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);

		refreshButton.setOnClickListener(new RecommendRefreshClickListener(
				this));

		loadMoreLayout.setOnClickListener(new RecommendLoadMoreClickListener(
				this));
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);

		adapter = new MessageListAdapter(this, messages, listView,"nolimit");
		listView.setAdapter(adapter);
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new RecommendItemClickListener(
				this));
		

		// Replaced last, after all views and listeners exist, so the handler's work always finds
		// them initialized.
		uiHandler = new RecommendOriginalHandler(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys change the music stream with the system volume UI and consume the event;
		// Back finishes this activity and still returns false.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return false;
		default:
			return false;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}
}
