/*
 * Shows a list of recommended users for the topic passed in the launching intent, fetching each
 * page over HTTP on a worker thread instead of through a loader. onCreate reads the account id and
 * KEY_TOPIC, attaches a load-more footer, wires the click listeners and creates a
 * SearchResultHandler. It then calls startLoading, which shows the spinner and starts the first
 * load thread. The static instance and handler fields let the separate runnable and listener
 * classes reach this activity. fetchUrl and readAll fetch a whole response body, and parseUserList
 * turns it into UserInfo rows for the items list.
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

import com.valratec.define.ResultAdapter;
import com.valratec.define.UserProfile;
import com.valratec.model.UserInfo;

public class RecommendSearchResultActivity extends Activity {
	
	/**
	 * 实现方法：直接进行网络连接操作，不是用loader机制的软件
	 */
	public static RecommendSearchResultActivity instance = null;
	static Handler handler = null;
	
	ListView listView;
	ResultAdapter adapter;
	private ImageButton refreshButton;
	private SharedPreferences preferences;
	
	/**
	 * This same list instance is handed to ResultAdapter in onCreate, so rows added to it belong
	 * to the adapter's data.
	 */
	List items = new ArrayList();
	View footerView;
	private RelativeLayout loadMoreLayout;
    TextView loadMoreText;
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;
	 RecommendSearchResultLoader loader = null;
	 String lastQuery = "";
	 boolean isLoading = false;
	 boolean hasMore = false;
	 boolean isRefreshing = false;
	 String accountId = "";
	 String topic = "";
	 
	 private UserProfile pageState = new UserProfile();
	 /**
	  * Blocking GET with a 5 s connect timeout and a 10 s read timeout, so it must run off the
	  * main thread; the body is decoded with the platform default charset, and connect failures,
	  * timeouts and HTTP error statuses surface as IOException.
	  */
	 public static String fetchUrl(String link) throws IOException {
	        // Create a URL for the desired page
	        URL url = new URL(link);
	 
	        // Open a connection
	        HttpURLConnection con = (HttpURLConnection) url.openConnection();
	        //设置请求方法
	        con.setRequestMethod("GET");
	        //设置链接超时
	        con.setConnectTimeout(5*1000);
	        //设置读取的超时时间
	        con.setReadTimeout(10* 1000);
	        
	        // Read all the text returned by the server
	        byte[] data = readAll(con.getInputStream());
	        String str = new String(data);
	       
	        return str;
	    }
		 /**
		  * Shows the top spinner only if it is not already visible, then starts a new load thread
		  * on every call.
		  */
		 final void startLoading() {
				if (loadingBar.getVisibility() != View.VISIBLE) {
				loadingBar.setVisibility(View.VISIBLE);
				}
				
				new Thread(new RecommendSearchResultLoadRunnable(this)).start();
			}
	/**
	 * Copies the stream in 1 KB chunks until read returns -1, and closes the stream even when a
	 * read throws.
	 */
	private static byte[] readAll(InputStream input) throws IOException {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        byte[] buffer = new byte[1024];
	        int n = 0;
	        try {
	        while ((n = input.read(buffer)) != -1) {
	        	output.write(buffer, 0, n);//读取全部数据，且不进行编码
	            
	        }
	        } finally {
	        	input.close();
	        }
	        return output.toByteArray();
	    }

	// 解析用户列表JSON，count为0时返回null
	static List parseUserList(String jsonString) throws JSONException {
		List list = new ArrayList();
		JSONObject json = new JSONObject(jsonString);
		if (!json.getString("count").equals("0")) {
			JSONArray users = json.getJSONArray("msg");
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				UserInfo info = new UserInfo();
				info.setType(1000);
				info.setFlag(1);
				info.setUserId(Integer.parseInt(user.getString("userid")));
				info.setNickname(user.getString("niname"));
				info.setPicture(user.getString("pic"));
				String field = user.getString("exceptField");
				String area = user.getString("area");
				String desc = user.getString("desc");
				String city;
				// 地区格式为“省-市”，只取后半部分
				if (!area.equals("--") && !area.equals("")) {
					// With limit -1, "Zhejiang-Hangzhou" gives "Hangzhou", "Zhejiang-" gives an
					// empty city rather than an index error, and an area with no dash gives no
					// city.
					city = area.contains("-") ? area.split("\\-", -1)[1] : "";
				} else {
					city = "";
				}
				// When desc is empty, exceptField takes its place: city "Hangzhou", an empty desc
				// and field "Math" give "Hangzhou,Math", and with no city the result is just the
				// desc or the field.
				if (desc.equals("")) {
					if (city.equals("")) {
						info.setDescription(field);
					} else if (field.equals("")) {
						info.setDescription(city);
					} else {
						info.setDescription(city + "," + field);
					}
				} else if (city.equals("")) {
					info.setDescription(desc);
				} else {
					info.setDescription(city + "," + desc);
				}
				list.add(info);
			}
			return list;
		}
		return null;
	}

	/**
	 * Starts a new load-more thread per call and hands the runnable the activity directly rather
	 * than going through instance.
	 */
	static void startLoadMore(RecommendSearchResultActivity activity) {
		new Thread(new RecommendSearchResultLoadMoreRunnable(activity)).start();
	}
		
		public void btnmainright(View v) {
		    Intent intent=new Intent();
		    intent.setClass(RecommendSearchResultActivity.this, MsgTopRightDialogActivity.class);
			startActivity(intent);
		}
		public void exit_settings(View v) {
			
			
		}
		
@Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  // 正在搜索的时候不显示输入法
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//设置填充的控件内容
		setContentView(R.layout.searchresult);
		instance = this ;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = preferences.getString("account_id", "");//返回每个人的id
		  
		listView = (ListView)this.findViewById(R.id.searchfriendlist);
		loadingBar = (ProgressBar)this.findViewById(R.id.recommendloading);//在actionbar上面的加载按钮
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);

		loadMoreLayout = (RelativeLayout)footerView.findViewById(R.id.loadMorelayout);//正向下加载数据
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar)footerView.findViewById(R.id.moreloading);
		refreshButton = (ImageButton)this.findViewById(R.id.searchfresh);
		 
		 // The footer starts in its idle state, with the text visible and its own spinner hidden.
		 loadMoreText.setVisibility(View.VISIBLE);
		 moreLoadingBar.setVisibility(View.INVISIBLE);
		 Intent it = getIntent();
		 Bundle extras = it.getExtras();
		 // Requires extras to be non-null and to hold KEY_TOPIC; a launch without them throws
		 // here.
		 topic = extras.getString("KEY_TOPIC").toString();
		 // The footer is added before setAdapter, which older ListView versions require for a
		 // footer to appear.
		 listView.addFooterView(footerView);
		  adapter = new ResultAdapter(this, items, listView);
		  listView.setAdapter(adapter);
		
		// 点击加载更多
		loadMoreLayout.setOnClickListener(new RecommendSearchResultFooterClickListener(this));
		listView.setOnItemClickListener(new RecommendSearchResultUserClickListener(this));
		refreshButton.setOnClickListener(new RecommendSearchResultRefreshClickListener(this));
		
		// Created before startLoading, so the first load thread already has a handler to post to.
		handler = new SearchResultHandler(this);
			// Kick off the search
	    startLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//返回界面时隐藏输入法

	}
	
	
}
