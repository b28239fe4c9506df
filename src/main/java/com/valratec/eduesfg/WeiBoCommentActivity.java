/*
 * Lists comments made on the signed-in user's posts, fetched as JSON from a web service. onCreate
 * reads account_id into userId, starts refreshComments, and builds the list with a load-more
 * footer and listeners. fetchNewComments runs on a worker thread. It fills rawResponse, loadFailed
 * and fetching on the activity, parses the reply into UserInfo objects and posts the outcome to a
 * WeiBoCommentListHandler. parseOriginalPost turns one post into a UserInfo, and openOriginalPost
 * starts a LoadBlogInfoRunnable thread for a given post id.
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

public class WeiBoCommentActivity extends Activity {
	static final String[] titles = new String[] { "回复评论", "查看原动态" };
	private AudioManager audioManager;

	public static WeiBoCommentActivity instance = null;

	static Boolean loaded = false;
	static Boolean refreshing = false;

	Timer refreshTimer = new Timer();
	/**
	 * Built with this activity when the activity object is constructed, together with its own
	 * Timer.
	 */
	TimerTask refreshTask = new WeiBoCommentFlagResetTask(this);

	List comments = new ArrayList();
	SharedPreferences prefs;
	MessageListAdapter messageAdapter;
	String userId = null;
	WeiBoCommentListHandler commentHandler = null;
	MyListView listView = null;
	ProgressBar mainLoading;

	// string info
	String rawResponse = "";

	// signal info
	Handler uiHandler = new Handler();
	/**
	 * Set to true by fetchNewComments. While it is true, loadMyComments refuses to start another
	 * fetch.
	 */
	boolean fetching = false;

	/**
	 * Set by fetchNewComments when the request throws, the body is empty, or parseComments returns
	 * null. It decides which message is posted.
	 */
	boolean loadFailed = false;
	boolean hasMore = false;
	private RelativeLayout loadMoreLayout;
	View footerView;
	TextView loadMoreText;
	ProgressBar moreLoading;

	private int offset = 0;
	private int maxCount = 100;
	private int maxRetries = 4;
	private int pageSize = 10;

	/**
	 * Plain GET with a 5-second connect timeout and a 10-second read timeout. The body is decoded
	 * with the platform default charset, and IOException goes to the caller.
	 */
	public static String fetch(String url) throws IOException {
		URL iurl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) iurl.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		byte[] data = WeiBoCommentActivity.readStream(conn.getInputStream());
		return new String(data);
	}

	/**
	 * Loads the post with the given id on a new thread, so the network call stays off the caller's
	 * thread.
	 */
	static void openOriginalPost(WeiBoCommentActivity activity, String blogId) {
		new Thread(new LoadBlogInfoRunnable(activity, blogId)).start();
	}

	/**
	 * Reads 1024-byte chunks until end of stream and closes the input in finally, even when a read
	 * fails.
	 */
	private static byte[] readStream(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		} finally {
			input.close();
		}
		return output.toByteArray();
	}

	// parses the first entry of "msg", or returns null when "count" is "0"
	static UserInfo parseOriginalPost(String response) throws JSONException {
		new UserInfo();
		JSONObject json = new JSONObject(response);
		UserInfo info;
		// Fields are read with getString and converted with Integer.parseInt. A non-numeric mid,
		// userid or pid throws NumberFormatException rather than JSONException.
		if (json.getString("count").equals("0")) {
			info = null;
		} else {
			JSONObject childJson = json.getJSONArray("msg").getJSONObject(0);
			info = new UserInfo();
			info.setMessageType(1000);
			info.setState(1);
			info.setMid(Integer.parseInt(childJson.getString("mid")));
			info.setUserId(Integer.parseInt(childJson.getString("userid")));
			info.setPid(Integer.parseInt(childJson.getString("pid")));
			info.setNickname(childJson.getString("niname"));
			info.setUserPic(childJson.getString("userpic"));
			info.setContent(childJson.getString("content"));
			info.setParentContent(childJson.getString("parcontent"));
			info.setParentAudio(childJson.getString("paraudio"));
			info.setAudioTime(childJson.getString("audiotime"));
			info.setParentPic(childJson.getString("parpic"));
			info.setBigImage(childJson.getString("bigimg"));
			info.setSmallImage(childJson.getString("smallimg"));
			info.setMp3(childJson.getString("mp3"));
			info.setAudioTime(childJson.getString("audiotime"));
		}
		return info;
	}

	/**
	 * Each call starts a new RefreshCommentsRunnable thread.
	 */
	final void refreshComments() {
		new Thread(new RefreshCommentsRunnable(this)).start();
	}

	/**
	 * Returns null, not an empty list, when count is "0". Otherwise each element of msg becomes
	 * one UserInfo, so a reply with count "2" and two msg entries yields a list of two.
	 */
	static List parseComments(String response) throws JSONException {
		List comments = new ArrayList();
		JSONObject json = new JSONObject(response);
		String count = json.getString("count");
		if (!count.equals("0")) {
			JSONArray subscribers = json.getJSONArray("msg");
			for (int i = 0; i < subscribers.length(); i++) {
				JSONObject childJson2 = subscribers.getJSONObject(i);
				UserInfo info = new UserInfo();
				info.setMid(Integer.parseInt(childJson2.getString("mid"))); // mid
				info.setUserId(Integer.parseInt(childJson2
						.getString("commentuserid"))); // commentuserid
				info.setCid(Integer.parseInt(childJson2.getString("cid"))); // cid
				info.setPcid(Integer.parseInt(childJson2.getString("pcid"))); // pcid
				// The commenter's text goes to content, and the commented post's text goes to
				// parentContent.
				info.setContent(childJson2.getString("commentcontent")); // commentcontent
				info.setNickname(childJson2.getString("commentniname"));
				info.setCommentedUserName(childJson2.getString("commentedUserName"));
				info.setCommentedUserId(childJson2.getString("commentedUserId"));
				info.setUserPic(childJson2.getString("commentuserpic"));
				info.setParentContent(childJson2.getString("content")); // content
				info.setDate(childJson2.getString("date")); // date
				comments.add(info);
			}
		} else {

			return null;
		}
		return comments;
	}

	// runs on a worker thread and posts the result to commentHandler
	static void fetchNewComments(WeiBoCommentActivity activity) {
		// Threads started with new Thread have no looper, so the handler is normally bound to the
		// main looper and its messages run on the UI thread.
		Looper looper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (looper == null) {
			activity.commentHandler = new WeiBoCommentListHandler(activity, mainLooper);
		} else {
			activity.commentHandler = new WeiBoCommentListHandler(activity, looper);
		}
		activity.commentHandler.removeMessages(0);
		List list = null;
		try {
			// Cleared first, so a fetch that throws leaves "" and the error branch below posts
			// "error".
			activity.rawResponse = "";
			activity.fetching = true;
			// Always asks for the newest 10 comments (cid=0) of userId. An empty userId still goes
			// into the query as is.
			activity.rawResponse = fetch("http://www.service.example/webservice/sns.ashx?type=myownnewcomment&userid="
					+ activity.userId + "&cid=0&count=10");
			if (!activity.rawResponse.equals("")) {
				list = parseComments(activity.rawResponse);
				if (list != null) {
					activity.loadFailed = false;
				} else {
					activity.loadFailed = true;
				}
			} else {
				activity.loadFailed = true;
			}
		} catch (Exception e) {
			activity.loadFailed = true;
		}
		if (activity.loadFailed) {
			// Only this exact reply means there are no comments: it gets what 512 with
			// "error_over_flush". Other failures get what 1 with "error", and success gets what
			// 512 with the List. The handler therefore has to check the object type for 512.
			if (activity.rawResponse.equals("{\"count\":\"0\"}")) {
				Message message = activity.commentHandler.obtainMessage(1, 1, 1, "error_over_flush");
				message.what = 512;
				activity.commentHandler.sendMessage(message);
			} else {
				Message message = activity.commentHandler.obtainMessage(1, 1, 1, "error");
				activity.commentHandler.sendMessage(message);
			}
		} else {
			Message message = activity.commentHandler.obtainMessage(1, 1, 1, list);
			message.what = 512;
			activity.commentHandler.sendMessage(message);
		}
	}

	static void startLoadMore(WeiBoCommentActivity activity) {
		// Starts a WeiBoOldCommentLoader on a new thread for this activity.
		new Thread(new WeiBoOldCommentLoader(activity)).start();
	}

	/**
	 * Shows the main spinner before starting the thread. A second call while fetching only shows a
	 * toast.
	 */
	public final void loadMyComments() {
		if (!fetching) {
			mainLoading.setVisibility(ProgressBar.VISIBLE);
			new Thread(new LoadMyCommentsRunnable(this)).start();
		} else {
			Toast.makeText(this, "正在获取数据,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = intent.getExtras();
				if (extras == null) {
					return;
				}
				String fee = extras.getString("feedback");
				if (fee != null) {
					if (fee.equals("success")) {
					}
				}
			}
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		WeiBoCommentActivity.instance = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to an empty string when no account id has been stored.
		userId = prefs.getString("account_id", "");

		// information query listview
		listView = (MyListView) findViewById(R.id.list_main);
		mainLoading = (ProgressBar) findViewById(R.id.mainloading);

		Toast.makeText(this, "数据已经更新!", Toast.LENGTH_SHORT);

		// information list listener
		listView.setScrollListener(new WeiBoCommentListViewListener(this));
		// information list refresher
		listView.setRefreshListener(new WeiBoCommentRefreshListener(this));

		mainLoading.setVisibility(ProgressBar.VISIBLE);
		// The fetch thread posts to the main looper, which runs the message only after onCreate
		// returns, so the adapter set up below exists by then.
		refreshComments();

		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoading = (ProgressBar) footerView.findViewById(R.id.moreloading);

		
		// The footer starts by showing its text with the spinner hidden.
		loadMoreText.setVisibility(TextView.VISIBLE);
		moreLoading.setVisibility(ProgressBar.INVISIBLE);
		
		loadMoreLayout.setOnClickListener(new WeiBoCommentReloadClickListener(this));

		listView.addFooterView(footerView);
		// Initialize message list adapter
		messageAdapter = new MessageListAdapter(this,
				this.comments, listView, "nolimit");

		listView.setListAdapter(messageAdapter);
		// The list is hidden when the screen opens.
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new WeiBoCommentItemClickListener(this));

		// Replaces the plain Handler the field was created with.
		uiHandler = new BlogDetailHandler(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			ActivityInfo ai = null;
			ComponentName componentName = null;
			// 得到设置当前的launch
			ai = getPackageManager().resolveActivity(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0).activityInfo;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			componentName = new ComponentName(ai.packageName, ai.name);
			intent.setComponent(componentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			}
			// Returns false even when the launch succeeded.
			result = false;
		}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
				
		default:
			// Any other key returns false without going through the superclass.
			result = false;
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Stores 3 in the static TabWeiBoActivity.currentPage before the superclass resume.
		TabWeiBoActivity.currentPage = 3;
		super.onResume();
	}

}
