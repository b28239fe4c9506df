/*
 * Shows the posts that mention the account whose id is read from "account_id" in the default
 * shared preferences. onCreate sets up the custom list with scroll, refresh, footer-click and
 * item-click listeners, shows the loading bar and starts a background load. loadFirstPage fetches
 * the newest mentions over HTTP, parses them into UserInfo items and hands the result to a
 * MentionHandler as a Message carrying either the list or an error tag. isLoading is raised when a
 * fetch begins, and refreshData uses it to avoid starting a second fetch.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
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

public class WeiBoMentionActivity extends Activity {
	/**
	 * Static reference to the latest created instance, set in onCreate.
	 */
	public static WeiBoMentionActivity instance = null;
	static Boolean firstLoadDone = false;
	static Boolean reloadPending = false;

	SharedPreferences prefs;
	String accountId = null;
	MentionHandler loadHandler = null;
	MyListView listView = null;
	ProgressBar loadingBar, moreLoadingBar;
	boolean hasError = false;
	boolean hasMore = false;

	private RelativeLayout loadMoreLayout;
	private AudioManager audioManager;
	private int pageIndex = 0;
	private int maxCount = 100;
	private int retryCount = 4;
	private int pageSize = 10;
	View footerView;
	TextView loadMoreText;
	MessageListAdapter adapter = null;

	String responseText = "";

	private Handler uiHandler = new Handler();
	
	List items = new ArrayList();

	boolean isLoading = false;
	Timer refreshTimer = new Timer();
	TimerTask refreshTask = new MentionResetTask(this);

	/**
	 * Synchronous GET limited to 5 s for connecting and 10 s for reading, so it must not run on
	 * the UI thread. An HTTP error status surfaces as an IOException from getInputStream. Bytes
	 * become text with the default charset.
	 */
	public static String httpGet(String url) throws IOException {
		URL realUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		byte[] responseData = readStream(conn.getInputStream());
		String strData = new String(responseData);
		return strData;
	}

	/**
	 * Reads 1024 bytes at a time until end of stream (-1). The stream is closed in finally whether
	 * the loop ends normally or throws.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while ((len = inStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		} finally {
			inStream.close();
		}
		return bout.toByteArray();
	}

	/**
	 * Moves the first load onto a new thread so the UI thread is not blocked.
	 */
	final void loadData() {
		Thread thread = new Thread(new MentionReloadLoader(this));
		thread.start();
	}

	/**
	 * Returns null, not an empty list, when "count" is the string "0". Otherwise every "msg" entry
	 * becomes a UserInfo of item type 1000 and flag 1. A missing key or a non-numeric id throws,
	 * so the page is lost as a whole.
	 */
	static List parseMessages(String responseText) throws JSONException {
		List psts = new ArrayList();
		JSONObject jo = new JSONObject(responseText);
		if (!jo.getString("count").equals("0")) {
			JSONArray ja = jo.getJSONArray("msg");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject job = ja.getJSONObject(i);

				UserInfo pst = new UserInfo();
				pst.setItemType(1000);
				pst.setItemFlag(1);
				pst.setMid(Integer.parseInt(job.getString("mid")));
				pst.setUserId(Integer.parseInt(job.getString("userid")));
				pst.setPid(Integer.parseInt(job.getString("pid")));
				pst.setNickname(job.getString("niname"));

				pst.setFacePic(job.getString("facepic"));
				pst.setContent(job.getString("content"));
				pst.setParentContent(job.getString("parcontent"));
				pst.setBigImg(job.getString("bigimg"));
				pst.setSmallImg(job.getString("smallimg"));
				pst.setMp3(job.getString("mp3"));
				pst.setAudioTime(job.getString("audiotime"));
				// The mention id is taken from the same "mid" field as setMid, so both hold the
				// same number.
				pst.setMentionId(Integer.parseInt(job.getString("mid")));
				pst.setReplyCount(job.getString("replycount"));
				pst.setRepostCount(job.getString("repostcount"));
				pst.setDate(job.getString("date"));

				psts.add(pst);

			}

		} else {
			return null;
		}
		return psts;
	}

	// Fetches the newest mentions and passes the result (or an error tag) to the handler
	static void loadFirstPage(WeiBoMentionActivity activity) {
		// With no looper on the calling worker thread, the handler is attached to the main looper,
		// so its results are processed on the UI thread.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.loadHandler = new MentionHandler(activity, mainLooper);
		} else {
			activity.loadHandler = new MentionHandler(activity, looper);
		}
		activity.loadHandler.removeMessages(0);
		List list = null;
		try {
			// Resetting to "" before the request keeps an earlier body from reaching the
			// {"count":"0"} comparison after a failure. isLoading is then raised for refreshData
			// to see, and it is not lowered in this method.
			activity.responseText = "";
			activity.isLoading = true;
			activity.responseText = httpGet("http://www.campus.example/webservice/sns.ashx?type=getnewatme&userid="
					+ activity.accountId + "&aid=0&count=10");
			if (!activity.responseText.equals("")) {
				list = parseMessages(activity.responseText);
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
		// Every outcome message has arg1 = arg2 = 1. A parsed list or "error_over_flush" travels
		// with what = 512, and "error" keeps what = 1. For example, when the server answers
		// exactly {"count":"0"}, parsing yields null, hasError is set and the text match selects
		// "error_over_flush". Network failures, empty bodies and parse exceptions all give
		// "error".
		if (activity.hasError) {
			if (activity.responseText.equals("{\"count\":\"0\"}")) {
				Message msg = activity.loadHandler.obtainMessage(1, 1, 1, "error_over_flush");
				msg.what = 512;
				activity.loadHandler.sendMessage(msg);
			} else {
				Message msg = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				activity.loadHandler.sendMessage(msg);
			}
		} else {
			Message msg = activity.loadHandler.obtainMessage(1, 1, 1, list);
			msg.what = 512;
			activity.loadHandler.sendMessage(msg);
		}
	}

	/**
	 * Hands paging to MentionOldPageLoader on a new thread without waiting for it.
	 */
	static void loadMore(WeiBoMentionActivity activity) {
		Thread thread = new Thread(new MentionOldPageLoader(activity));
		thread.start();
	}

	/**
	 * When no fetch is flagged as running, this shows the progress bar and starts
	 * MentionFirstPageLoader on a thread. Otherwise it only shows a toast.
	 */
	public final void refreshData() {
		if (!isLoading) {
			loadingBar.setVisibility(ProgressBar.VISIBLE);
			Thread thread = new Thread(new MentionFirstPageLoader(this));
			thread.start();
		} else {

			Toast.makeText(this, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to come first so that the list and loading bar views exist for
		// findViewById.
		setContentView(R.layout.tab_main);
		instance = this;
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		listView = (MyListView) this.findViewById(R.id.list_main);
		loadingBar = (ProgressBar) this.findViewById(R.id.mainloading);
		Toast.makeText(this, "数据已经更新!", Toast.LENGTH_SHORT);
		listView.setScrollListener(new MentionScrollListener(this));

		listView.setRefreshListener(new MentionRefreshListener(this));

		// 第一次加载数据
		loadingBar.setVisibility(ProgressBar.VISIBLE);
		// The load thread starts before the footer view and adapter are created below.
		this.loadData();

		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView
					.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView
				.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView
				.findViewById(R.id.moreloading);
		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		loadMoreLayout.setOnClickListener(new MentionMoreClickListener(this));

		
		listView.addFooterView(footerView);
		adapter = new MessageListAdapter(this, items, listView, "nolimit");
		
		listView.setListAdapter(adapter);
		// The list starts invisible while the loading bar is shown.
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new MentionItemClickListener(this));
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Volume up and down adjust the music stream with the system volume UI and return true. Back
	 * launches the home screen without finishing this activity. Back and unmatched keys return
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back sends the app to the home screen instead of closing the activity
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			// Looks up which activity handles the home intent, then starts that exact component in
			// a new task as a launcher entry.
			ResolveInfo resolveInfo = this.getPackageManager().resolveActivity(
					i, 0);
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setComponent(new ComponentName(
					activityInfo.packageName, activityInfo.name));
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A missing or forbidden home activity produces a toast rather than an uncaught
			// exception.
			try {
				startActivity(launchIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Marks tab index 2 as current in TabWeiBoActivity before the framework resume. The main
		// feed uses 0.
		TabWeiBoActivity.currentPage=2;
		super.onResume();
	}
	
}
