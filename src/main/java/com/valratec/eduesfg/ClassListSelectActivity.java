/*
 * Shows a list of class types fetched over HTTP. onCreate wires the list, its load-more footer and
 * the refresh, confirm and item listeners, each given this activity, then calls loadClasses, which
 * starts ClassListSelectLoader on a worker thread. The static instance and handler fields, along
 * with the package-visible items, selected, responseText and flag fields, are the state those
 * helper classes share with the activity. fetchUrl, readStream and parseClassTypes are the static
 * request and parsing steps, and startLoadMore starts the footer's worker.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.model.UserInfo;
import com.valratec.define.ClassListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListSelectActivity extends Activity{
	private SharedPreferences preferences;
	public static ClassListSelectActivity instance = null;
	static Handler handler = null;
	
	ListView listView;
	ClassListAdapter adapter;  
	private ImageButton refreshButton;  
	private Button confirmButton; 
	View loadMoreView;//底部加载更多 
	private RelativeLayout loadMoreLayout;
	TextView loadMoreText;
	ProgressBar loadingBar;
	ProgressBar moreLoadingBar;
	
	//保存列表的数据 
	List items = new ArrayList();

	ClassListSelectHandler loader = null;
	String responseText = "";
	boolean loading = false;
	boolean refreshing = false;
	boolean hasMore = false;
	
	ArrayList<String> selected = new ArrayList<String>();
	String editContent = ""; 
	
	/**
	 * Shows the main progress bar and then starts the loader on a new thread; loadingBar must
	 * already be assigned, so this can only run after onCreate has found the views.
	 */
	final void loadClasses(){
		if (loadingBar.getVisibility()!=View.VISIBLE)
			loadingBar.setVisibility(View.VISIBLE);
		new Thread(new ClassListSelectLoader(this)).start();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //设此为键盘隐藏状态
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.class_listselect); 
        
        // Published in a static field so that other classes can reach the live activity.
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        	
        listView = (ListView)this.findViewById(R.id.topiclistview);
        loadingBar = (ProgressBar)this.findViewById(R.id.topicloading);  
        confirmButton = (Button) this.findViewById(R.id.btn_sure); 
        
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreLayout = (RelativeLayout) loadMoreView.findViewById(R.id.loadMorelayout);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        moreLoadingBar = (ProgressBar) loadMoreView.findViewById(R.id.moreloading);
        
        refreshButton = (ImageButton) this.findViewById(R.id.topicfresh);  
        
        loadMoreText.setVisibility(View.VISIBLE);  
        moreLoadingBar.setVisibility(View.INVISIBLE);  
        
        Bundle b = getIntent().getExtras();  
        // The starting intent must carry KEY_EDITCONTENT; without extras or without that key this
        // line throws a NullPointerException and the screen fails to open.
        editContent = b.getString("KEY_EDITCONTENT").toString();
        
        loadMoreLayout.setOnClickListener(new ClassListSelectMoreClickListener(this));  
        
        // The footer is added before setAdapter, which is the order older ListView versions
        // require for a footer to appear.
        listView.addFooterView(loadMoreView);
        
        // The adapter is given the same items list object, so the list on screen shows whatever
        // items holds.
        adapter = new ClassListAdapter(this,items, listView);  
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new ClassListSelectItemClickListener(this));  
        
        refreshButton.setOnClickListener(new ClassListSelectRefreshClickListener(this));  
        
        confirmButton.setOnClickListener(new ClassListSelectConfirmClickListener(this));  
        
        //接受消息 
		handler = new ClassListSelectHandler(this);
        // handler is static and is replaced just before the first load starts, so each new
        // instance of this activity overrides the previous instance's handler.
        loadClasses();
    }
    
    /**
     * 获取URL指定的内容
     * @param url
     * @return
     * @throws IOException
     */
    public static String fetchUrl(String url) throws IOException {
        // Generates a HTTP GET request to the passed URL
        URL search = new URL(url);
        HttpURLConnection urlc = (HttpURLConnection) search.openConnection();
        // Sends a GET with a 5 s connect timeout and a 10 s read timeout; a status of 400 or above
        // makes getInputStream throw IOException, so callers see HTTP errors as exceptions, and
        // the body is decoded with the platform default charset.
        urlc.setRequestMethod("GET");
        
        // Connection timeout (milliseconds)
        urlc.setConnectTimeout(5000);
        // Read response timeout (milliseconds)
        urlc.setReadTimeout(10000);

        // Retrieves the response body as a byte array
        // You could also use an InputStreamReader here
        return new String(readStream(urlc.getInputStream()));
    }

    /**
     * 将输入流转为byte数组
     * @param in
     * @return
     * @throws IOException
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;      
        byte[] buffer = new byte[1024];
        // Read bytes to the Buffer until there is nothing more to read(-1)
        try {
        // Only the i bytes actually read are copied, since the last read usually fills just part
        // of the 1024-byte buffer; the finally block closes the stream even if a read throws.
        while((i = in.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        } 
        } finally {
            in.close();
        }
        return bo.toByteArray();
    }
    
    /**
     * 去掉文本中[...]形式的内容
     * @param text
     * @return
     */
    static String stripBrackets(String text) {
        // The lazy group matches the shortest bracketed span, and replace removes every copy of
        // it, so "a[x]b[x]c" becomes "abc" after a single find; the matcher keeps scanning the
        // original text, so a later find of a span that was already removed changes nothing.
        Matcher matcher = Pattern.compile("\\[(.*?)\\]").matcher(text);
        while (matcher.find()) {
            text = text.replace("[" + matcher.group(1) + "]", "");
        }
        return text;
    }
    
    /**
     * 解析班级类型列表，count为0时返回null
     * @param resp
     * @return
     * @throws JSONException
     */
    static List parseClassTypes(String resp) throws JSONException {
		List list = new ArrayList();
		JSONObject ths = new JSONObject(resp);
		// A count of "0" yields null rather than an empty list, so callers must check for null; a
		// missing count or msg key throws JSONException.
		if (ths.getString("count").equals("0")) return null;
		JSONArray msg = ths.getJSONArray("msg");
		for (int i = 0; i < msg.length(); i++) {
			JSONObject temp = msg.getJSONObject(i);
			UserInfo item = new UserInfo();
			// Both mid and userId come from tid; a non-numeric tid throws NumberFormatException,
			// which is unchecked and ends the whole parse.
			item.setMid(Integer.parseInt(temp.getString("tid")));
			item.setUserId(Integer.parseInt(temp.getString("tid")));
			item.setNickname(temp.getString("typename"));
			list.add(item);
		}
		return list;
    }
    
    /**
     * Starts the footer's load-more worker, and the calling thread returns at once.
     */
    static void startLoadMore(ClassListSelectActivity activity) {
        new Thread(new ClassListSelectMoreLoader(activity)).start();
    }
    
	/**
	 * 响应消息点击
	 * @param view
	 */
	public void btnmainright(View view)
	{
		// Takes a View so that it can serve as a click handler; all it does is open
		// MsgTopRightDialogActivity.
		startActivity(new Intent(this, MsgTopRightDialogActivity.class));
	}
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
        // Back finishes the activity, but the method returns false for every key, so each key is
        // reported to the framework as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }    
        
        return false;
    }
}
