/*
 * Shows a list screen that starts with one fixed entry, drawn by a ResultAdapter over the shared
 * items list, and provides static helpers that fetch JSON over HTTP and turn it into UserInfo
 * rows. onCreate binds the views and stores itself in the static instance field. It also creates
 * the static handler, and each listener and handler class is built with this activity.
 * startLoading shows the progress bar and runs a RobotListLoadRunnable on a new thread. fetchText
 * reads a whole response body through readStream, and parseResults turns that text into list
 * items.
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

import com.valratec.define.BlogItem;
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

public class RobotListActivity extends Activity {
	
	/**
	 * Static reference to the most recently created screen, assigned in onCreate.
	 */
	public static RobotListActivity instance = null;

	/**
	 * Replaced on every onCreate by a RobotListHandler bound to that new activity.
	 */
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
	 * onCreate builds the adapter over this same list object, so the list and the adapter share
	 * one list.
	 */
	List items = new ArrayList();

	RobotListLoadTask robotTask = null;

	String query = "";

	boolean loading = false;
	boolean hasMore = false;
	boolean refreshing = false;
	String accountId = "";
	com.valratec.define.UserProfile criteria = new com.valratec.define.UserProfile();

	/**
	 * Blocks while it sends a GET with a 5 s connect and 10 s read timeout, so it belongs off the
	 * main thread. A bad address or any network failure surfaces as an IOException.
	 */
	public static String fetchText(String text) throws IOException {
		URL url = new URL(text); // 创建URL对象
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection(); // 创建HttpURLConnection对象
		connection.setRequestMethod("GET");// 设置请求方式
		connection.setConnectTimeout(5000); // 设置连接超时时间
		connection.setReadTimeout(10000);// 设置读取超时时间
		// For HTTP error statuses such as 404, getInputStream throws an IOException instead of
		// returning the error body.
		InputStream inputStream = connection.getInputStream(); // 获取输入流
		byte[] data = readStream(inputStream);// 把输入流转换为字节数组
		// Decodes with the platform default charset, so the server's encoding must match it for
		// non-ASCII text to survive.
		String info = new String(data);// 把字节数组转换为字符串
		return info;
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
		// Copies in 1024-byte chunks until read returns -1. The finally block closes the input
		// stream even when a read throws.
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
		// Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
		bos.close();
		return bos.toByteArray();
	}

	/**
	 * 把服务器返回的JSON解析为列表项, count为"0"时返回null
	 */
	static List parseResults(String text) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(text);
		// The count is compared as a string, so "0" yields null rather than an empty list, and
		// callers must check for null. A missing key throws JSONException.
		if (!object.getString("count").equals("0")) {
			JSONArray jsonArray = object.getJSONArray("msg");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				UserInfo item = new UserInfo();
				// Every parsed row gets category 1000 and status 1, whatever the server sent.
				item.setCategory(1000);
				item.setStatus(1);
				// A non-numeric userid throws NumberFormatException, which is not covered by the
				// declared JSONException.
				item.setUserId(Integer.parseInt(jsonObject.getString("userid")));
				item.setNickname(jsonObject.getString("niname"));
				item.setPicUrl(jsonObject.getString("pic"));
				String field = jsonObject.getString("exceptField");
				String area = jsonObject.getString("area");
				String desc = jsonObject.getString("desc");
				// 地区格式为 省-市, 只取后半部分
				String city;
				// Both "--" and "" mean no area. Otherwise the part after the dash is kept, so
				// "P-C" gives "C" and "P" or "P-" give no city.
				if (!area.equals("--") && !area.equals("")) {
					// The limit of -1 keeps trailing empty pieces, and only index 1 is used, so
					// "A-B-C" gives "B".
					city = area.contains("-") ? area.split("\\-", -1)[1] : "";
				} else {
					city = "";
				}
				// A non-empty desc always takes precedence over field, and a city is prefixed with
				// a comma. With city "C" and field "F", desc "" gives "C,F" and desc "D" gives
				// "C,D".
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
	 * Touches a view, so it must be called on the main thread. Each call starts its own thread, so
	 * repeated calls run loads in parallel.
	 */
	static void startLoading(RobotListActivity activity) {
		if (activity.loadingBar.getVisibility() != ProgressBar.VISIBLE) {
			activity.loadingBar.setVisibility(ProgressBar.VISIBLE);
		}
		new Thread(new RobotListLoadRunnable(activity)).start();
	}
	
	/**
	 * Has the public (View) signature that a layout's onClick attribute requires, and opens
	 * MsgTopRightDialogActivity.
	 */
	public void btnmainright(View v) {
		startActivity(new Intent(RobotListActivity.this,
				MsgTopRightDialogActivity.class));
	}

	public void exit_settings(View v) {
		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window flags and soft input mode are set before the content view is attached.
        getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchresult);
        instance = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to an empty string when no account id has been saved.
		accountId = prefs.getString("account_id", "");
		
		listView = (ListView) findViewById(R.id.searchfriendlist);
		loadingBar = (ProgressBar) findViewById(R.id.recommendloading);
		
		// The footer is inflated and its parts looked up, but this screen does not attach it to
		// the list.
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) loadMoreView
				.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) loadMoreView.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) findViewById(R.id.searchfresh);
		// Initial state: footer text shown, both progress bars hidden, and the refresh button
		// removed from the layout.
		loadMoreText.setVisibility(TextView.VISIBLE);
		moreLoadingBar.setVisibility(ProgressBar.INVISIBLE);
		loadingBar.setVisibility(ProgressBar.INVISIBLE);
		refreshButton.setVisibility(ImageButton.GONE);
		
		List robotList = items;
		
				// The fixed entry is added before the adapter is built, so the list shows one row
				// without any network load. onCreate never calls startLoading.
				robotList.add(new BlogItem("0","0","","同声翻译小秘书","http://www.studyapp.example/website/static/upload/automachine/translate.png",
						"","","","智能中英互译,只需对我说话我就会帮您翻译并朗读哦","","","","","","",""));
				
		adapter = new ResultAdapter(this, robotList, listView);
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new RobotListItemClickListener(this));
		
		refreshButton.setOnClickListener(new RobotListRefreshClickListener(this));
		
		// Created after the views and the adapter exist, replacing any handler left by an earlier
		// instance.
		handler = new RobotListHandler(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the soft input mode to hidden on every resume, not just the first creation.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
}
