/*
 * Lets the user pick topics from a server-loaded list, plus one typed-in topic, and returns them
 * to the calling screen as #name# tags placed before the text it was given. onCreate reads that
 * text from the KEY_EDITCONTENT extra, hands this activity to the listener and handler classes it
 * attaches to the list, footer and buttons, and starts a background load through refreshTopics.
 * Those helpers share selectedTopics, topicList and the loading views with this class, and
 * isTopicSelected answers membership checks against selectedTopics. submitSelection, reached from
 * the back key or the submit listener, turns the selection into the "feedback" result and
 * finishes.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//定制自己标签，则返回标签
public class TopicListSelectActivity extends Activity {
	public static TopicListSelectActivity		instance		= null;
	static Handler	handler			= null;

	ListView		listView;
	ClassListAdapter	adapter;
	private ImageButton refreshButton;
	private EditText editText;
	private SharedPreferences	preferences;
	View			footerView;
	private RelativeLayout	loadMoreLayout;
	TextView		loadMoreText;
	ProgressBar		loadingBar;
	ProgressBar		moreLoadingBar;
	private Button sureButton;
	
	/**
	 * Backing list handed to ClassListAdapter in onCreate, so changes to it show up in the list
	 * view once the adapter is notified.
	 */
	List			topicList	= new ArrayList();
	
	TopicListSelectResultHandler			loader	= null;
	String			responseText			= "";
	boolean			loadFailed		= false;
	boolean			hasMore	= false;
	boolean			refreshing			= false;
	
	/**
	 * Compared only with String.equals, so a name with and without surrounding # marks counts as
	 * two different topics.
	 */
	ArrayList selectedTopics = new ArrayList();// 已经选择的项目
	private String editContent = "";
	
	// 以GET方式下载网页文本
	public static String downloadText(String URL) throws IOException	{
		HttpURLConnection con = (HttpURLConnection)new URL(URL).openConnection();
		con.setRequestMethod("GET");
		con.setConnectTimeout(5 * 1000);
		con.setReadTimeout(10 * 1000);
		InputStream inStream = con.getInputStream();
		// 已上为取得网页
		byte[] data = readStream(inStream);
		return new String(data);
	}
	/**
	 * Builds the result from selectedTopics plus the typed topic, minus any topic already tagged
	 * in editContent, then sets RESULT_OK and finishes. This changes selectedTopics in place.
	 */
	final void submitSelection(){
		//先处理自己定制的标签
		String selfTopicString = editText.getText().toString();		
			// The typed text is added as it stands, with no # marks, and only when it is non-empty
			// and not already selected.
			if(!selfTopicString.equals("") && !containsString(selectedTopics,selfTopicString))			{
				selectedTopics.add(selfTopicString);
			}
		//处理现有内容中的标签
		String aEdit = editContent;	    	    	
	    // The lazy pattern pairs # marks left to right: "#a# x #b#" yields a and b, while "#a#b#"
	    // yields only a, because the first match uses up the middle #.
	    Pattern p = Pattern.compile("#(.*?)#");
	    Matcher m = p.matcher(aEdit);
	    ArrayList editTopics = new ArrayList();	    
	    while(m.find())	    {	    	
	    	String topicName = m.group(1);
	    	// Keeping editTopics free of duplicates means each selected name matches at most once
	    	// below, so iterator.remove is never called twice for one element, which would throw
	    	// IllegalStateException.
	    	if(!containsString(editTopics,topicName)){
	    		editTopics.add(topicName);
	    	}
	    }
	    // This loop only writes the tags to standard output and changes nothing.
	    for(Iterator iterator = editTopics.iterator(); iterator.hasNext();){
	      String topicName = (String)iterator.next();
	      System.out.println(topicName);
	    }
	    //去除已经存在的编辑内容的标签
	    for (Iterator iterator = selectedTopics.iterator(); iterator.hasNext();){
		      java.lang.String selTopicName= (java.lang.String)iterator.next();
		      for (Iterator editIterator = editTopics.iterator(); editIterator.hasNext();){
		    	  java.lang.String editTopicName = (java.lang.String)editIterator.next();
		        if (selTopicName.equals(editTopicName))
		          iterator.remove();
		      }
		}
		// Example: selectedTopics [math, art] and editContent "#art# hi" give editTopics [art];
		// art is removed, sRet is "#math#" and the result is "#math##art# hi".
		String sRet = "";		
		for (Iterator iterator = selectedTopics.iterator(); iterator.hasNext();){
		      String topicItem = (String)iterator.next();	
		      sRet+="#"+topicItem+"#"; 
		    }
		    Bundle dataBundle = new Bundle();		    
		    dataBundle.putString("feedback", sRet+editContent);	
		    Intent intent = new Intent();
			intent.putExtras(dataBundle);
			setResult(RESULT_OK, intent);
			finish();
	}
	/**
	 * Linear String.equals search over the activity's selection; returns false for an empty list.
	 */
	static boolean isTopicSelected(TopicListSelectActivity activity, String findstr){
		for(Iterator iterator = activity.selectedTopics.iterator(); iterator.hasNext();){
		      String listItem = (String)iterator.next();
		      if (listItem.equals(findstr))
		        return true;
		}
		return false;
	}
	private static  boolean containsString(ArrayList listdata,String findstr){
		for(Iterator iterator = listdata.iterator(); iterator.hasNext();){
		      String listItem = (String)iterator.next();
		      if (listItem.equals(findstr))
		        return true;
		}
		return false;
	}
	/**
	 * Reads 1024-byte chunks until read returns -1; the finally block closes the stream even when
	 * a read throws.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		} finally {
			inStream.close();
		}
		return outStream.toByteArray();
	}
	// 取出文本中第一个#...#之间的标签名
	static String firstTopicName(String text){
		Matcher m = Pattern.compile("#(.*?)#").matcher(text);
		return m.find() ? m.group(1) : "";
	}
	/**
	 * The loading bar is shown first, and the network load then runs on a new thread so the UI
	 * thread is never blocked.
	 */
	final void refreshTopics() {
		if (loadingBar.getVisibility() != View.VISIBLE)			loadingBar.setVisibility(View.VISIBLE);
		new Thread(new TopicListSelectFirstLoader(this)).start();
	}
	// 解析话题列表，count为0时返回null
	static List parseTopics(String content) throws JSONException {
		List topics = new ArrayList();
		JSONObject jsonObject = new JSONObject(content);
		if(!jsonObject.getString("count").equals("0")){
			JSONArray jsonArray = jsonObject.getJSONArray("msg");
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject topicObject = jsonArray.getJSONObject(i);
				UserInfo topic = new UserInfo();
				topic.setId(Integer.parseInt(topicObject.getString("tid")));
				topic.setUserId(Integer.parseInt(topicObject.getString("userid")));
				topic.setName("#" + topicObject.getString("topicname") + "#");
				topics.add(topic);
			}
			return topics;
		}
		return null;
	}
	static void loadMoreTopics(TopicListSelectActivity activity) {
		new Thread(new TopicListSelectMoreLoader(activity)).start();
	}
	public void btnmainright(View v) {
		startActivity(new Intent(this, MsgTopRightDialogActivity.class));
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager
				.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView, which Android enforces by throwing.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_listselect);
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(instance);
		listView = (ListView) findViewById(R.id.topiclistview);
		loadingBar = (ProgressBar) findViewById(R.id.topicloading);
		sureButton = (Button) findViewById(R.id.btn_sure);
		LayoutInflater textSelectFlater = getLayoutInflater();
		footerView = textSelectFlater.inflate(R.layout.load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMorelayout);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreText);
		moreLoadingBar = (ProgressBar) footerView.findViewById(R.id.moreloading);
		refreshButton = (ImageButton) findViewById(R.id.topicfresh);
		editText = (EditText) findViewById(R.id.topicedit);
		loadMoreText.setVisibility(View.VISIBLE);
		moreLoadingBar.setVisibility(View.INVISIBLE);
		
		Intent i = this.getIntent();
		Bundle exBundle = i.getExtras();
		// The launching intent must carry KEY_EDITCONTENT; without the extras or the key this line
		// throws NullPointerException.
		editContent = exBundle.getString("KEY_EDITCONTENT").toString();
		
		
		loadMoreLayout.setOnClickListener(new TopicListSelectMoreClickListener(this));
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		adapter = new ClassListAdapter(this, topicList, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicListSelectItemClickListener(this));
		refreshButton.setOnClickListener(new TopicListSelectRefreshClickListener(this));
		
		sureButton.setOnClickListener(new TopicListSelectSubmitClickListener(this));
		
		// The static handler is assigned before refreshTopics starts the background load.
		handler = new TopicListSelectInitHandler(this);
		refreshTopics();
	}
	/**
	 * Back submits the selection, which sets the result and finishes. Returning false leaves the
	 * default handling in place for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			submitSelection();// 返回时需要自动作一次提交
			break;
		}
		return false;
	}
	protected void onResume() {
		super.onResume();
	}
}
