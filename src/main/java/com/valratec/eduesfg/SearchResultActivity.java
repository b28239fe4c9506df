/*
 * Shows users matching the criteria sent by SearchActivity. onCreate copies the seven KEY_USER*
 * extras into criteria, attaches the load-more footer and calls loadResults. loadResults shows the
 * progress bar and runs SearchResultLoadRunnable on a new thread, and loadMore starts
 * SearchResultLoadMoreRunnable the same way without touching the bar. fetchText and readStream
 * pull a response body over HTTP, and parseResults turns its JSON into UserInfo rows. The static
 * instance and handler fields give static access to the live screen.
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

public class SearchResultActivity extends Activity {
	
	/**
	 * Assigned in onCreate to the most recently created screen.
	 */
	public static SearchResultActivity instance = null;

	static Handler handler = null;

	ListView listView = null;

	ResultAdapter adapter;
	private ImageButton refreshButton;
	private SharedPreferences prefs;
	View loadMoreView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;
	/**
	 * The adapter is built over this list object, so both share one list.
	 */
	List items = new ArrayList();

	SearchResultLoadTask searchTask = null;

	String query = "";

	boolean loading = false;
	boolean hasMore = false;
	boolean refreshing = false;
	String accountId = "";
	com.valratec.define.UserProfile criteria = new com.valratec.define.UserProfile();

	/**
	 * Blocking GET with a 5 s connect and 10 s read timeout. Failures surface as IOException, and
	 * the body is decoded with the platform default charset.
	 */
	public static String fetchText(String text) throws IOException {
		URL url = new URL(text); // 创建URL对象
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection(); // 创建HttpURLConnection对象
		connection.setRequestMethod("GET");// 设置请求方式
		connection.setConnectTimeout(5000); // 设置连接超时时间
		connection.setReadTimeout(10000);// 设置读取超时时间
		InputStream inputStream = connection.getInputStream(); // 获取输入流
		byte[] data = readStream(inputStream);// 把输入流转换为字节数组
		String info = new String(data);// 把字节数组转换为字符串
		return info;
	}

	/**
	 * 显示加载进度并在后台线程加载搜索结果
	 */
	final void loadResults() {
		// Must run on the main thread because it changes a view.
		if (loadingBar.getVisibility() != ProgressBar.VISIBLE)
			loadingBar.setVisibility(ProgressBar.VISIBLE);

		// Each call starts a separate thread, so repeated calls load in parallel.
		new Thread(new SearchResultLoadRunnable(this)).start();
	}

	/**
	 * 实现输入流到字节数组的转换
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	private static byte[] readStream(InputStream inputStream)
			throws IOException {
		// Reads 1024-byte chunks until -1 and closes the input stream in finally, even if a read
		// fails.
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		bos.close();
		return bos.toByteArray();
	}

	/**
	 * 把服务器返回的JSON解析为搜索结果列表, count为"0"时返回null
	 */
	static List parseResults(String text) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(text);
		// A count of "0" returns null, not an empty list. Missing keys throw JSONException.
		if (!object.getString("count").equals("0")) {
			JSONArray jsonArray = object.getJSONArray("msg");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				UserInfo item = new UserInfo();
				item.setCategory(1000);
				item.setStatus(1);
				// A non-numeric userid throws NumberFormatException rather than JSONException.
				item.setUserId(Integer.parseInt(jsonObject.getString("userid")));
				item.setNickname(jsonObject.getString("niname"));
				item.setPicUrl(jsonObject.getString("pic"));
				String field = jsonObject.getString("exceptField");
				String area = jsonObject.getString("area");
				String desc = jsonObject.getString("desc");
				// 地区格式为 省-市, 只取后半部分
				String city;
				// "--" and "" both mean no area. Otherwise the part after the dash is used, so
				// "P-C" gives "C" and "P" or "P-" give no city.
				if (!area.equals("--") && !area.equals("")) {
					// Only the second dash-separated piece is kept, so "A-B-C" gives "B".
					city = area.contains("-") ? area.split("\\-", -1)[1] : "";
				} else {
					city = "";
				}
				// A non-empty desc replaces field. City "C" with field "F" and desc "" gives
				// "C,F", and with desc "D" gives "C,D".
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
	 * Unlike loadResults, this does not show the main progress bar.
	 */
	static void loadMore(SearchResultActivity activity) {
		new Thread(new SearchResultLoadMoreRunnable(activity)).start();
	}
	
	public void btnmainright(View v) {
		startActivity(new Intent(SearchResultActivity.this,
				MsgTopRightDialogActivity.class));
	}

	public void exit_settings(View v) {
		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature below must still precede setContentView, or Android throws.
        getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchresult);
        instance = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		
		listView = (ListView) findViewById(R.id.searchfriendlist);
		loadingBar = (ProgressBar) findViewById(R.id.recommendloading);
		
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) loadMoreView
				.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) loadMoreView.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) findViewById(R.id.searchfresh);
		// The footer spinner starts hidden, while the main loading bar is left for loadResults to
		// show.
		loadMoreText.setVisibility(TextView.VISIBLE);
		moreLoadingBar.setVisibility(ProgressBar.INVISIBLE);
		
		
        // Each of the seven keys must be present and non-null, or toString throws.
        // SearchActivity.openSearchResult always puts all seven.
        Bundle bundle = this.getIntent().getExtras();
    	criteria.setName(bundle.getString("KEY_USERNAME").toString());
    	criteria.setAge(bundle.getString("KEY_USERAGE").toString());
    	criteria.setArea(bundle.getString("KEY_USERAREA").toString());
    	criteria.setField(bundle.getString("KEY_USERFIELD").toString());
    	criteria.setSex(bundle.getString("KEY_USERSEX").toString());
    	criteria.setIdentity(bundle.getString("KEY_USERIDENTITY").toString());
    	criteria.setEducation(bundle.getString("KEY_USEREDUCATION").toString());
		
		// On older Android releases a footer must be added before setAdapter, so this order is
		// kept.
		listView.addFooterView(loadMoreView);
		adapter = new ResultAdapter(this, items, listView);
		listView.setAdapter(adapter);
		
		// Tapping the footer layout, not a list row, is handled by its own listener.
		loadMoreLayout.setOnClickListener(new SearchResultFooterClickListener(this));
		listView.setOnItemClickListener(new SearchResultUserClickListener(this));
		
		refreshButton.setOnClickListener(new SearchResultRefreshClickListener(this));
		
		
		// The handler is assigned before loadResults starts the background thread.
		handler = new SearchResultPageHandler(this);
		loadResults();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the soft input mode to hidden on every resume.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
}
