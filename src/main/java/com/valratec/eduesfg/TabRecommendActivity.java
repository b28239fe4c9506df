/*
 * Shows a list of recommended users under a fixed search header, fetched over HTTP on worker
 * threads and paged with a load-more footer. onCreate wires the header and the footer, a
 * ResultAdapter over the items list and the click listeners. It also installs TabRecommendHandler
 * and sets the recommend_need_refresh preference to true. onResume then starts
 * TabRecommendRefreshTask through loadRecommendations when that flag is set and loading is false,
 * and startLoadMore runs TabRecommendLoadMoreTask on a thread the same way. downloadText, readAll
 * and parseRecommendList are static helpers that fetch a response body and turn it into UserInfo
 * items.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.ResultAdapter;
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

public class TabRecommendActivity extends Activity {
	public static TabRecommendActivity instance = null;
	static Handler handler = null;

	SharedPreferences prefs;
	ListView friendList;
	ResultAdapter adapter;
	List items = new ArrayList();
	TabRecommendResultHandler resultHandler = null;
	String response = "";
	boolean hasError = false;
	boolean hasMore = false;
	boolean loading = false;
	String accountId = "";

	ProgressBar loadingBar;
	View footerView;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;

	private RelativeLayout loadMoreLayout;
	private ImageButton refreshButton;
	private RelativeLayout topicLayout;
	
	

	private View headerView;
	private TextView classmateSearch;
	private TextView companySearch;
	private TextView accurateSearch;
	private TextView recommendPeople;
	private TextView hotWeibo;

	/**
	 * Blocking GET with a 5 s connect and 10 s read timeout; Android forbids network calls on the
	 * main thread, so this belongs on a worker thread. The body is decoded with the platform
	 * default charset, and an error status makes getInputStream throw an IOException.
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

	final void loadRecommendations() {

		// Shows the spinner, then runs the refresh task on a new thread; the spinner is not hidden
		// anywhere in this method.
		if (loadingBar.getVisibility() != View.VISIBLE) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		TabRecommendRefreshTask loadTask = new TabRecommendRefreshTask(this);
		new Thread(loadTask).start();
	}

	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Copies in 1 KB chunks until read returns -1; the stream is closed in finally even when a
		// read throws, and all collected bytes are returned at once.
		byte[] buffer = new byte[1024];
		int n = 0;
		try {
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		} finally {
			input.close();
		}
		return output.toByteArray();
	}

	// 解析推荐用户列表, count为0时返回null
	static List parseRecommendList(String json) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(json);
		// count is compared as text, so only the exact string "0" returns null; any other value
		// returns a list, empty if msg is empty. Missing keys throw JSONException, and a
		// non-numeric userid throws NumberFormatException.
		if (!object.getString("count").equals("0")) {
			JSONArray array = object.getJSONArray("msg");
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				UserInfo item = new UserInfo();
				item.setType(1000);
				item.setStatus(1);
				item.setUserId(Integer.parseInt(itemObject.getString("userid")));
				item.setName(itemObject.getString("niname"));
				item.setHeadUrl(itemObject.getString("pic"));
				String field = itemObject.getString("exceptField");
				String area = itemObject.getString("area");
				String desc = itemObject.getString("desc");
				String city;
				// Expects area as two parts joined by '-', so "A-B" gives city "B". "--", "" and an
				// area with nothing after the dash, such as "A" or "A-", mean no city.
				if (!area.equals("--") && !area.equals("")) {
					// With more than one dash only the second part is kept, so "A-B-C" gives city
					// "B".
					city = area.contains("-") ? area.split("\\-", -1)[1] : "";
				} else {
					city = "";
				}
				// With city "B": an empty desc and field "F" give "B,F", an empty desc and empty
				// field give "B", and desc "D" gives "B,D". Without a city the text is field or
				// desc alone, which may itself be empty.
				if (desc.equals("")) {
					if (city.equals("")) {
						item.setDescription(field);
					} else if (field.equals("")) {
						item.setDescription(city);
					} else {
						item.setDescription(city + "," + field);
					}
				} else if (city.equals("")) {
					item.setDescription(desc);
				} else {
					item.setDescription(city + "," + desc);
				}
				list.add(item);
			}
			return list;
		}
		return null;
	}

	/**
	 * Loads the next page on a new thread; unlike loadRecommendations it neither shows the spinner
	 * nor checks or sets loading.
	 */
	static void startLoadMore(TabRecommendActivity activity) {
		new Thread(new TabRecommendLoadMoreTask(activity)).start();
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.tab_recommend);

		instance = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");

		friendList = (ListView) findViewById(R.id.recommendfriendlist);

		loadingBar = (ProgressBar) findViewById(R.id.recommendloading);
		// Inflated without a parent; its load-more row, label and progress bar are then looked up
		// inside this footer view.
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		loadMoreProgress = (ProgressBar) footerView
				.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) findViewById(R.id.recommendfresh);
		topicLayout=(RelativeLayout)findViewById(R.id.topic_layout);
		
		// The footer starts idle: label shown, progress hidden but still taking its space.
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.INVISIBLE);

		// 为ListView添加头部的View
		headerView=getLayoutInflater().inflate(R.layout.recommend_top, null);
		classmateSearch=(TextView)headerView.findViewById(R.id.friendsfind_search_classmate);
		companySearch=(TextView)headerView.findViewById(R.id.friendsfind_search_company);
		accurateSearch=(TextView)headerView.findViewById(R.id.friendsfind_search_accurate);
		recommendPeople=(TextView)headerView.findViewById(R.id.recommend_people);
		hotWeibo=(TextView)headerView.findViewById(R.id.hot_weibo);
	
		
		// Header and footer are added before setAdapter, as ListView on older platforms requires;
		// positions given to the item click listener count the header as position 0.
		friendList.addHeaderView(headerView);
		friendList.addFooterView(footerView);

		adapter = new ResultAdapter(this, items, friendList);
		friendList.setAdapter(adapter);
		
		loadMoreLayout.setOnClickListener(new TabRecommendFooterClickListener(
				this));
		friendList.setOnItemClickListener(new TabRecommendItemClickListener(
				this));
		topicLayout.setOnClickListener(new TabRecommendTopicClickListener(this));
		refreshButton
				.setOnClickListener(new TabRecommendRefreshClickListener(this));
		
		//搜索的响应事件
		classmateSearch.setOnClickListener(new TabRecommendSearchClickListener(this));
		companySearch.setOnClickListener(new TabRecommendRobotClickListener(this));
		accurateSearch.setOnClickListener(new TabRecommendAccurateSearchClickListener(this));
		recommendPeople.setOnClickListener(new TabRecommendClassClickListener(this));
		hotWeibo.setOnClickListener(new TabRecommendHotWeiBoClickListener(this));

		handler = new TabRecommendHandler(this);
		// The refresh flag is forced to true on every creation, so the onResume that follows
		// starts a load unless loading is already true.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("recommend_need_refresh", true);
		editor.commit();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back brings the resolved home activity forward as a new task, as in the message tab; the
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
			Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);
			ActivityInfo mHomeInfo = getPackageManager().resolveActivity(
					mHomeIntent, 0).activityInfo;
			Intent mWorkHomeIntent = new Intent(Intent.ACTION_MAIN);
			mWorkHomeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName mWorkHomeCn = new ComponentName(mHomeInfo.packageName,
					mHomeInfo.name);
			mWorkHomeIntent.setComponent(mWorkHomeCn);
			mWorkHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(mWorkHomeIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
			}
		}
		return false;

	}

	public void btnmainright(View v) {
		Intent tmpintent = new Intent(this, MsgTopRightDialogActivity.class);
		startActivity(tmpintent);
	}

	public void exit_settings(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Defaults to true when the key is absent. loading is set right after a load starts; while
		// it stays true, a resume with the flag set shows a toast instead of starting a second
		// thread.
		boolean need = prefs.getBoolean("recommend_need_refresh", true);

		if (need) {
			if (!loading) {
				loadRecommendations();
				loading = true;
			} else {
				Toast.makeText(this, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
