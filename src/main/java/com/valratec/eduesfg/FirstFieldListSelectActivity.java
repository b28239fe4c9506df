/*
 * Lets a first-time user pick fields from a paged tag list, then uploads the choice with the
 * region and opens the main tabs. refresh and loadMore start worker runnables that share items,
 * response, loadFailed and refreshing with this activity and report to loadHandler. submitTags
 * signals the static handler with 665 and starts FirstSubmitThread. uploadTags reports 768 on
 * success or 769 on failure to the same handler. The skip path and the submit path both end in
 * enterMain. handler is set in onCreate, so it must exist before any submit or upload sends to it.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valratec.define.ClassListAdapter;
import com.valratec.model.UserInfo;

/**
 * 首次登录: the user picks the fields he is good at (uploaded as his tags) before the main tabs open;
 * the location client fills regionText as "省-市-区".
 */
public class FirstFieldListSelectActivity extends Activity {
	ListView listView;
	ClassListAdapter adapter;
	List items = new ArrayList();
	String response = "";
	boolean loadFailed;
	View footerView;
	ProgressBar progressBar, moreProgressBar;
	TextView loadMoreText;
	boolean loadingMore;
	boolean refreshing;
	FirstLoadHandler loadHandler = null;
	/**
	 * containsTag compares against this list by exact string equality.
	 */
	ArrayList<String> selectedTags = new ArrayList<String>();
	ProgressDialog progressDialog = null;
	SharedPreferences prefs;
	String regionText = "";
	/**
	 * Static, so it is shared by all instances; each onCreate replaces it, and messages go to the
	 * newest activity.
	 */
	static Handler handler = null;
	private com.baidu.location.e locationClient;
	private String accountId = "";

	/**
	 * Sends a GET with a 5 s connect timeout and a 10 s read timeout, and reads the whole body in
	 * 1 KB chunks. It decodes the bytes with the platform default charset. Network errors surface
	 * as IOException, and the stream is closed in the finally block.
	 */
	public static String downloadString(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(10 * 1000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
		} finally {
			in.close();
		}
		return new String(out.toByteArray());
	}

	/**
	 * Returns null when count is "0"; otherwise it returns one UserInfo per "msg" entry, with tid
	 * parsed as an int into both id and userId. A missing key throws JSONException, and a
	 * non-numeric tid throws NumberFormatException.
	 */
	static List parseTagList(String json) throws JSONException {
		JSONObject jsonObjRecv = new JSONObject(json);
		if (jsonObjRecv.getString("count").equals("0"))
			return null;
		List list = new ArrayList();
		JSONArray jsonArr = jsonObjRecv.getJSONArray("msg");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject obj = jsonArr.getJSONObject(i);
			UserInfo tag = new UserInfo();
			tag.setId(Integer.parseInt(obj.getString("tid")));
			tag.setUserId(Integer.parseInt(obj.getString("tid")));
			tag.setName(obj.getString("tagname"));
			list.add(tag);
		}
		return list;
	}

	final boolean containsTag(String tag) {
		return selectedTags.contains(tag);
	}

	final void refresh() {
		// The spinner is shown before the thread starts, so the loading state appears at once.
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		new Thread(new FirstLoadRunnable(this)).start();
	}

	final void loadMore() {
		new Thread(new FirstLoadMoreRunnable(this)).start();
	}

	final void submitTags(String tags) {
		// 665 is sent before the thread starts, so the handler reacts before any upload answer can
		// arrive.
		handler.sendEmptyMessage(665);
		new FirstSubmitThread(this, tags).start();
	}

	// 上传所选领域
	final void uploadTags(String tags) {
		try {
			// Tags and region are URL-encoded as UTF-8, while accountId is inserted as stored.
			// regionText stays "" until a location arrives, so an early submit sends an empty
			// area.
			String url = "http://www.learnhub.example/webservice/sns.ashx?type=setusertag&userid=" + accountId
					+ "&tags=" + URLEncoder.encode(tags, "UTF8") + "&area=" + URLEncoder.encode(regionText, "UTF8");
			JSONObject json = new JSONObject(downloadString(url));
			// Only a msg of exactly "success" gives 768. Any other msg, a JSON error or a network
			// failure gives 769.
			handler.sendEmptyMessage(json.getString("msg").equals("success") ? 768 : 769);
		} catch (Exception e) {
			handler.sendEmptyMessage(769);
		}
	}

	final void showSkipDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您还没有选择任何领域,确定跳过吗?")
				.setPositiveButton("跳过", new FirstSkipClickListener(this))
				.setNegativeButton("返回选择", new FirstDismissClickListener(this)).show();
	}

	final void skipSelection() {
		enterMain();
	}

	final void onSubmitFinished() {
		enterMain();
	}

	/**
	 * Stores if_auto_login as true and commits it synchronously before finish, so the value is
	 * written before this activity goes away.
	 */
	private void enterMain() {
		Intent intent = new Intent(this, ValraTecActivity.class);
		intent.putExtra("tab_select", "tab_main");
		startActivity(intent);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("if_auto_login", true);
		editor.commit();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_field_listselect);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// This is "" when no account is stored, and that empty id then goes into the upload URL.
		accountId = prefs.getString("account_id", "");

		((TextView) findViewById(R.id.topictitle)).setText("选择您擅长的领域");
		listView = (ListView) findViewById(R.id.topiclistview);
		progressBar = (ProgressBar) findViewById(R.id.topicloading);
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreProgressBar = (ProgressBar) footerView.findViewById(R.id.moreloading);
		loadMoreText.setVisibility(View.VISIBLE);
		moreProgressBar.setVisibility(View.INVISIBLE);

		((RelativeLayout) footerView.findViewById(R.id.loadMorelayout)).setOnClickListener(new FirstFooterClickListener(this));
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.addFooterView(footerView);
		adapter = new ClassListAdapter(this, items, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FirstItemClickListener(this));
		((ImageButton) findViewById(R.id.topicfresh)).setOnClickListener(new FirstRefreshClickListener(this));
		((Button) findViewById(R.id.btn_sure)).setOnClickListener(new FirstSubmitClickListener(this));
		handler = new FirstSubmitHandler(this);

		// Starts the first page load on a worker thread.
		refresh();

		locationClient = new com.baidu.location.e(this);
		locationClient.b(new FirstLocationListener(this));
		// The option object is built and applied only when locationClient.b() returns false.
		if (!locationClient.b()) {
			com.baidu.location.k option = new com.baidu.location.k();
			option.a();
			option.a("bd09ll");
			option.c("com.baidu.location.service_v2.9");
			option.d();
			option.b("all");
			option.b();
			option.c();
			option.e();
			locationClient.a(option);
			locationClient.c();
		}
	}

	@Override
	public void onDestroy() {
		locationClient.d();
		super.onDestroy();
	}
}
