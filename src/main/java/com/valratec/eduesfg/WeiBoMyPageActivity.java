/*
 * Shows the signed-in account's own message list, loading it on worker threads and handing results
 * to a handler for display. onCreate reads the account id from the default shared preferences,
 * wires the list's scroll, pull-to-refresh, footer and item listeners, and starts loadData before
 * the adapter exists. The adapter wraps the shared messages list. Background tasks call
 * loadLatestMessages, which fetches JSON with fetchString, turns it into UserInfo objects with
 * parseMessages, and posts either the list or an error string to MyPageHandler. refresh starts a
 * new request thread only while the requesting flag is false.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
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

public class WeiBoMyPageActivity extends Activity {

	/**
	 * Set to the newest created instance in onCreate, so other classes can reach the live screen
	 * through this static.
	 */
	public static WeiBoMyPageActivity instance = null;

	static Boolean loadedFlag = false;
	static Boolean busyFlag = false;

	private AudioManager audioManager;

	private SharedPreferences prefs;

	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;

	View footerView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;

	MessageListAdapter adapter;
	String accountId = null;

	MyPageHandler handler = null;
	MyListView listView = null;
	boolean hasError = false;
	boolean hasMore = false;

	private int pageIndex = 0;

	private int maxCount = 100;
	private int retryLimit = 4;
	private int pageSize = 10;
	private int startPage = 1;
	/**
	 * Raw body of the last fetch. loadLatestMessages clears it before each request, so a failed
	 * fetch leaves it empty rather than holding an older body that could match the
	 * no-more-messages check.
	 */
	String response = "";
	private Handler uiHandler = new Handler();

	int versionCode = 0;

	int lastVersion = 0;

	private int counter = 0;

	/**
	 * The same list reference is passed to the adapter in onCreate, so the adapter sees whatever
	 * is added to this list.
	 */
	List messages = new ArrayList();

	/**
	 * Read by refresh to decide whether a new request may start; loadLatestMessages sets it to
	 * true before fetching.
	 */
	boolean requesting = false;

	Timer timer = new Timer();
	TimerTask timerTask = new MyPageResetTask(this);

	/**
	 * Performs a blocking GET with a 5 s connect timeout and a 10 s read timeout, and returns the
	 * whole body decoded with the platform default charset. It must not run on the main thread.
	 * Connection failures, timeouts and error statuses (getInputStream throws for them) surface as
	 * IOException.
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
	 * Copies the stream in 1024-byte chunks until read returns -1. The finally block closes the
	 * stream even when a read throws, and that exception still propagates. An empty body gives an
	 * empty array.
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
	 * Returns at once; MyPageRefreshSimpleTask does the work on its own thread, and its result
	 * reaches the screen later through the handler.
	 */
	final void loadData() {

		Thread loadingThread = new Thread(new MyPageRefreshSimpleTask(this));
		loadingThread.start();

	}

	/**
	 * Returns null instead of an empty list when "count" is the text "0", so callers treat an
	 * empty result as a failure. "count" is compared as a string, so "00" is not treated as zero.
	 * Otherwise each "msg" element becomes a UserInfo with type 1000 and status 1. The ids arrive
	 * as strings and go through Integer.parseInt, so one non-numeric id throws
	 * NumberFormatException and one missing key throws JSONException, and either aborts the whole
	 * parse.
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
				info.setType(1000);
				info.setStatus(1);
				info.setMid(Integer.parseInt(jsonObject.getString("mid")));
				info.setUserId(Integer.parseInt(jsonObject.getString("userid")));
				info.setPid(Integer.parseInt(jsonObject.getString("pid")));
				info.setNickname(jsonObject.getString("niname"));
				info.setFacePic(jsonObject.getString("facepic"));
				info.setContent(jsonObject.getString("content"));
				info.setParContent(jsonObject.getString("parcontent"));
				info.setBigImg(jsonObject.getString("bigimg"));
				info.setSmallImg(jsonObject.getString("smallimg"));
				info.setMp3(jsonObject.getString("mp3"));
				info.setAudioTime(jsonObject.getString("audiotime"));
				info.setReplyCount(jsonObject.getString("replycount"));
				info.setRepostCount(jsonObject.getString("repostcount"));
				info.setDate(jsonObject.getString("date"));

				messageList.add(info);
			}

		} else {
			messageList = null;
		}
		return messageList;
	}

	/**
	 * On any failure the stack trace is printed and versionCode keeps its previous value, 0 unless
	 * set earlier.
	 */
	static void readVersionCode(WeiBoMyPageActivity activity) {
		try {
			activity.versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds a new MyPageHandler to the calling thread's looper, or to the main looper when the
	 * caller has none, as on a plain Thread. The request always asks for mid 0 and count 10, so
	 * each call fetches the newest ten messages for accountId. Results are never returned to the
	 * caller; they go out only as a message.
	 */
	static void loadLatestMessages(WeiBoMyPageActivity activity) {
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.handler = new MyPageHandler(activity, mainLooper);
		} else {
			activity.handler = new MyPageHandler(activity, looper);
		}
		activity.handler.removeMessages(0);
		List list = null;
		try {
			activity.response = "";
			activity.requesting = true;
			activity.response = fetchString("http://www.weiboapp.example/webservice/sns.ashx?type=getmyownnewblog&userid="
					+ activity.accountId + "&mid=0&count=10");
			// An empty body is an error without parsing, and a null from parseMessages, meaning
			// count "0", is an error too.
			if (!activity.response.equals("")) {
				list = parseMessages(activity.response);
				if (list != null) {
					activity.hasError = false;
				} else {
					activity.hasError = true;
				}
			} else {
				activity.hasError = true;
			}
		} catch (Exception e) {
			// Network, JSON and number-format failures all land here. response then holds whatever
			// was last assigned, which is "" if the fetch itself failed.
			activity.hasError = true;
		}
		// what = 512 marks a finished load (a list, or no more messages)
		if (activity.hasError) {
			// Only a body that exactly equals this text counts as no more messages; any spacing
			// difference falls through to the plain error branch. The plain error keeps what 1
			// from obtainMessage and carries the string "error".
			if (activity.response.equals("{\"count\":\"0\"}")) {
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

	static void loadMore(WeiBoMyPageActivity activity) {
		new Thread(new MyPageLoadMoreTask(activity)).start();
	}

	/**
	 * Touches views, so it must run on the UI thread. While requesting is true, it only shows a
	 * toast asking the user to try again later.
	 */
	public final void refresh() {
		if (!requesting) {

			loadingBar.setVisibility(View.VISIBLE);
			Thread reqSendingThread = new Thread(new MyPageRefreshTask(this));
			reqSendingThread.start();

		} else {
			Toast.makeText(WeiBoMyPageActivity.this, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);

		instance = this;

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing account id becomes "", which then goes into the request URL as an empty
		// userid.
		accountId = prefs.getString("account_id", "");

		listView = (MyListView) findViewById(R.id.list_main);
		loadingBar = (ProgressBar) findViewById(R.id.mainloading);
		
		
		Toast.makeText(WeiBoMyPageActivity.this, "数据已经更新!", Toast.LENGTH_SHORT);
		listView.setScrollListener(new MyPageScrollListener(this));
		listView.setRefreshListener(new MyPageRefreshListener(this));

		loadingBar.setVisibility(View.VISIBLE);

		// The load thread starts before the footer and adapter are set up. When the task calls
		// loadLatestMessages from a plain thread, its message is handled on the main looper only
		// after onCreate returns, and by then the adapter exists.
		loadData();
		// 添加View
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView.findViewById(R.id.moreloading);

		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		loadMoreLayout.setOnClickListener(new MyPageMoreClickListener(this));
		listView.addFooterView(footerView);

		adapter = new MessageListAdapter(this, messages, listView,"nolimit");
		listView.setListAdapter(adapter);
		// The list starts hidden behind the loading bar; nothing in this class makes it visible
		// again.
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new MyPageItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys change the music stream with the system volume UI and consume the event.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;

		// Back resolves the default home activity and launches it in a new task instead of
		// finishing. This screen therefore stays in its task behind the home screen.
		case KeyEvent.KEYCODE_BACK:

			Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
			ActivityInfo ai = getPackageManager().resolveActivity(homeIntent, 0).activityInfo;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(ai.packageName, ai.name));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		// Back, after launching home, and every other key end here, returning false without
		// calling super.
		return false;
	}

	@Override
	protected void onResume() {
		// Each time this screen returns to the front, 1 is written to the shared static
		// TabWeiBoActivity.currentPage.
		TabWeiBoActivity.currentPage = 1;
		super.onResume();
	}
}
