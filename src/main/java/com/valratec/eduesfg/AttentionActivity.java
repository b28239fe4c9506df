/*
 * Shows a list for the user id passed in KEY_USERID, with a refresh button and a load-more footer.
 * onCreate sets up the list, adds the footer, binds a ResultAdapter over attentionList, and hands
 * clicks to listener objects built with this activity. It also publishes itself and a handler in
 * static fields and starts the first load. Loads run on new threads, with AttentionFirstPageTask
 * for the first page and AttentionNextPageTask for later ones. fetchUrl, readStream and
 * parseAttentionList turn a reply into UserInfo objects.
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

public class AttentionActivity extends Activity
{
	/**
	 * Like instance below, overwritten by every onCreate, so it points at the newest screen and
	 * its AttentionEmptyHandler.
	 */
	static Handler handler = null;

	ListView listView;
	com.valratec.define.ResultAdapter adapter;

	private ImageButton refreshButton;
	View footerView;
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;

	/**
	 * Passed to the adapter once in onCreate, so this list object is the one the adapter is built
	 * on.
	 */
	List attentionList = new ArrayList();

	AttentionHandler resultHandler = null;

	private SharedPreferences preferences;

	String searchText = "";

	boolean loadFailed = false;
	boolean loadingMore = false;
	boolean refreshing = false;

	private String accountId = "";

	String userId = "";
	
	static public AttentionActivity instance = null;

	/**
	 * 获取网络上的资源，结果返回到String中
	 * 
	 * @param url
	 *            欲下载资源的路径
	 * @return String
	 * @throws IOException
	 */
	public static String fetchUrl(String url) throws IOException
	{

		HttpURLConnection urlConnection = (HttpURLConnection) new URL(url)
				.openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.setConnectTimeout(5000); // 设置连接超时时间
		urlConnection.setReadTimeout(10000); // 设置读取数据超时时间

		// 从读入流中读入字节
		InputStream inputStream = urlConnection.getInputStream();
		byte[] buffer = readStream(inputStream);

		// 从byte转到String
		String contentString = new String(buffer);
		return contentString;
	}

	/**
	 * The progress bar is shown only if hidden; the first page request then runs on its own
	 * thread, so onCreate returns at once.
	 */
	final void loadAttentions()
	{
		if (loadingBar.getVisibility() != View.VISIBLE)
			loadingBar.setVisibility(View.VISIBLE);

		// start get query list request
		new Thread(new AttentionFirstPageTask(this)).start();
	}


	private static byte[] readStream(InputStream inputStream) throws IOException
	{
		byte[] buffer = new byte[1024];
		int len = -1;
		// Same chunked read as in the friend picker; the stream is closed even when a read fails.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
		while ((len = inputStream.read(buffer)) != -1)
		{
			outStream.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		byte[] data = outStream.toByteArray(); // 网页的二进制数据
		return data;
	}

	/**
	 * Same rules as the friend picker but stored as description: count "0" returns null, and a
	 * non-empty desc wins over field, so area "A-B" with field "F" gives "B,F".
	 */
	static List parseAttentionList(String json) throws JSONException
	{
		List list = new ArrayList();
		JSONObject result = new JSONObject(json);
		if (result.getString("count").equals("0"))
			return null;
		JSONArray attentions = result.getJSONArray("msg");
		for (int i = 0; i < attentions.length(); i++)
		{
			JSONObject attention = attentions.getJSONObject(i);
			com.valratec.model.UserInfo info = new com.valratec.model.UserInfo();
			info.setType(1000);
			info.setState(1);
			info.setFriendId(Integer.parseInt(attention.getString("fid")));
			info.setUserId(Integer.parseInt(attention.getString("userid")));
			info.setNickname(attention.getString("niname"));
			info.setPicture(attention.getString("pic"));
			String field = attention.getString("exceptField");
			String area = attention.getString("area");
			String desc = attention.getString("desc");
			// keep only the part of the area after the dash
			String areaPart;
			// "省-市" yields "市"; an area without a dash, or with nothing after it, yields "".
			if (!area.equals("--") && !area.equals(""))
				areaPart = area.contains("-") ? area.split("\\-", -1)[1] : "";
			else
				areaPart = "";
			if (desc.equals(""))
			{
				if (areaPart.equals(""))
					info.setDescription(field);
				else if (field.equals(""))
					info.setDescription(areaPart);
				else
					info.setDescription(areaPart + "," + field);
			}
			else if (areaPart.equals(""))
				info.setDescription(desc);
			else
				info.setDescription(areaPart + "," + desc);
			list.add(info);
		}
		return list;
	}

	/**
	 * Each call starts a separate thread running AttentionNextPageTask.
	 */
	static void loadMoreAttentions(AttentionActivity activity)
	{
		new Thread(new AttentionNextPageTask(activity)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 某些机型默认弹出键盘，这里强行关闭
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView adds content, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchresult);
		instance = this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = preferences.getString("account_id", "");

		listView = (ListView) findViewById(R.id.searchfriendlist);
		loadingBar = (ProgressBar) findViewById(R.id.recommendloading);

		footerView = getLayoutInflater().inflate(R.layout.load_more, null);

		loadMoreLayout = (RelativeLayout) footerView
				.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView
				.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) this.findViewById(R.id.searchfresh);

		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);

		// The launching intent must carry KEY_USERID; without it this line throws.
		userId = this.getIntent().getExtras()
				.getString("KEY_USERID").toString();

		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		listView.addFooterView(footerView);

		adapter = new com.valratec.define.ResultAdapter(this, attentionList, listView);
		//set data source
		listView.setAdapter(adapter);

		// 添加点击加载更多事件
		loadMoreLayout.setOnClickListener(new AttentionLoadClickListener(this));

		// listen to its click event
		listView.setOnItemClickListener(new AttentionItemClickListener(this));
		// 刷新按钮监听
		refreshButton.setOnClickListener(new AttentionFetchClickListener(this));

		handler = new AttentionEmptyHandler(this);

		loadAttentions();
	}
	
    /**
     * Public with one View parameter, the form an XML onClick attribute calls; it opens
     * MsgTopRightDialogActivity.
     */
    public void btnmainright(View v)
    {
    	startActivity(new Intent(this, MsgTopRightDialogActivity.class));
    }
    
    /**
     * Does nothing when called.
     */
    public void exit_settings(View v)
    {

    }

	@Override
	protected void onResume()
	{
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 某些机型默认弹出键盘，这里强行关闭
	}
}
