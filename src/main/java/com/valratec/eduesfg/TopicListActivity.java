/*
 * Shows a paged list of topics of the type named in the launching intent, fetched on worker
 * threads and displayed through ClassListAdapter. onCreate reads KEY_TYPE and wires the load-more
 * footer and the item and refresh listeners. It then installs TopicListInitHandler and starts the
 * first load with loadTopics. startLoadMore runs TopicListMoreLoader for later pages.
 * downloadText, readAll and parseTopicList fetch a response body and turn it into UserInfo
 * entries.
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
import com.valratec.model.UserInfo;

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

public class TopicListActivity extends Activity {
	public static TopicListActivity instance = null;
	static Handler handler = null;
	private ImageButton refreshButton;
	private SharedPreferences prefs;
	
	ListView topicList;
	ClassListAdapter adapter;
	List topics = new ArrayList();
	TopicListResultHandler loadTask = null;
	String responseText = "";
	boolean loadFailed = false;
	boolean hasMore = false;
	boolean refreshing = false;
	ProgressBar loadingBar;
	View footerView;
	TextView loadMoreText;
	private RelativeLayout loadMoreLayout;
	
	ProgressBar loadMoreProgress;
	String topicType = "";

	/**
	 * Same blocking GET as the recommendation screen, with a 5 s connect and 10 s read timeout and
	 * the default charset; it belongs on a worker thread, never the main thread.
	 */
	public static String downloadText(String URL) throws IOException {
		URL url = new URL(URL);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		InputStream inStream = connection.getInputStream();
		byte[] data = readAll(inStream);
		return new String(data);
	}

	final void loadTopics() {
		

		// Shows the spinner and starts the first-page loader on a new thread; the spinner is not
		// hidden here.
		if (loadingBar.getVisibility() != View.VISIBLE) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		TopicListFirstLoader loadTask = new TopicListFirstLoader(this);
		new Thread(loadTask).start();
	}

	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n = 0;
		try {
		// Reads 1 KB at a time until -1 and closes the stream in finally even if a read fails.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		} finally {
			input.close();
		}
		return output.toByteArray();
	}

	// 解析话题列表, count为0时返回null
	static List parseTopicList(String json) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(json);
		// Returns null only when count is exactly the string "0"; otherwise there is one entry per
		// msg element, so an empty array gives an empty list. A non-numeric tid or userid throws
		// NumberFormatException.
		if (!object.getString("count").equals("0")) {
			JSONArray array = object.getJSONArray("msg");
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				UserInfo item = new UserInfo();
				item.setTopicId(Integer.parseInt(itemObject.getString("tid")));
				item.setUserId(Integer.parseInt(itemObject.getString("userid")));
				// Topic names are wrapped in hash marks, so "abc" becomes "#abc#".
				item.setName("#" + itemObject.getString("topicname") + "#");
				list.add(item);
			}
			return list;
		}
		return null;
	}

	/**
	 * Runs the next-page loader on a new thread, with no spinner and no busy check.
	 */
	static void startLoadMore(TopicListActivity activity) {
		new Thread(new TopicListMoreLoader(activity)).start();
	}

	public void btnmainright(View v) {
		Intent tmpintent = new Intent(this, MsgTopRightDialogActivity.class);
		startActivity(tmpintent);
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_list);
		instance = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		topicList = (ListView) findViewById(R.id.topiclistview);
		loadingBar = (ProgressBar) findViewById(R.id.topicloading);
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		loadMoreProgress = (ProgressBar) footerView
				.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) findViewById(R.id.topicfresh);
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry a KEY_TYPE string; with no extras or no such key this
		// line throws NullPointerException.
		topicType = extras.getString("KEY_TYPE").toString();
		loadMoreLayout.setOnClickListener(new TopicListMoreClickListener(
				this));
		// The footer is added before setAdapter, as older ListView versions require.
		topicList.addFooterView(footerView);
		adapter = new ClassListAdapter(this, topics, topicList);
		topicList.setAdapter(adapter);

		topicList.setOnItemClickListener(new TopicListItemClickListener(this));
		refreshButton
				.setOnClickListener(new TopicListRefreshButtonListener(this));

		// The handler is assigned before loadTopics starts the loader thread, so it is in place
		// before that thread runs.
		handler = new TopicListInitHandler(this);
		loadTopics();

	}

	protected void onResume() {

		super.onResume();

	}
}
