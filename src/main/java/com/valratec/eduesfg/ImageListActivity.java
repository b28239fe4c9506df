/*
 * Shows a paged list of shared images for the category named by the CLASS_NAME extra. onCreate
 * shows a cancellable progress dialog, starts ImageListLoader on a thread, adds a load-more
 * footer, and attaches a ShareImageAdapter over items while the list stays hidden. Load-more taps
 * go through startLoadMore. onScroll tracks the visible range and removes the footer once the row
 * count shows totalItems entries. fetchText and readStream do a blocking GET that returns the body
 * text.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.ShareImageAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageListActivity extends Activity implements OnScrollListener {
	ListView listView;
	
	ImageListHandler loader = null;
	ShareImageAdapter adapter;
	
	boolean loadFailed = false;
	boolean hasMore = false;
	private int lastVisible = 0;

	static Boolean isLoadingFlag = false;
	static Boolean isDone = false;
	
	private int pageSize = 100;
	private int visibleCount = 4;
	
	String responseText;
	
	TextView loadMoreText;
	
	int perPage = 2;
	
	int totalItems = 100;
	int pageCount = 1;
	
	int currentPage = 1;
	
	Handler handler = new Handler();
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Encodes with the platform default charset, which must match the charset used for decoding.
	 */
	public static InputStream toStream(String str) {  
	    return new ByteArrayInputStream(str.getBytes());  
	} 
	
	
	/**
	 * The first load runs on its own thread so no network work blocks onCreate.
	 */
	final void loadList(){
		Thread thread = new Thread(new ImageListLoader(this));
		thread.start();
	}
	
	/**
	 * Reads in 1 KB chunks until -1, closing the stream in finally even on failure. An empty
	 * stream gives an empty array.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
		while ((len = inputStream.read(buffer)) != -1) {
			bo.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		return bo.toByteArray();
	}
	
	/**
	 * Sets only a 5 s connect timeout, so reads wait as long as the connection default allows. The
	 * body is decoded with the platform default charset, and the call must run off the UI thread.
	 */
	public static String fetchText(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(5000);
        byte[] data = readStream(urlConnection.getInputStream());
        return new String(data);
        
	}
	
	/**
	 * Each call starts a fresh ImageListPageLoader thread.
	 */
	static void startLoadMore(ImageListActivity activity) {
		new Thread(new ImageListPageLoader(activity)).start();
	}
	
	List items = new ArrayList();
	private View footer;
	
	String className;
	
	private String adFlag = "";
	private String cachedValue = "";
	
	Timer timer = new Timer(); 
    TimerTask timerTask = new ImageListResetTask(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.imagelist_class);
		
		// A missing CLASS_NAME extra makes toString throw.
		className = getIntent().getExtras().getString("CLASS_NAME").toString();
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.pic_class);
		layout.addView(new ImageView(this));
		layout.setBackgroundResource(R.drawable.background);
		
		SharedPreferences dateInfo = this.getSharedPreferences("date_info", MODE_PRIVATE);
		
		this.adFlag = dateInfo.getString("ADFLAG", "");
		
		if (!this.adFlag.equals("")){
			if(this.adFlag.equals("true")){

			}
		}
		
		// The dialog can be cancelled, and onKeyDown closes it on Back before it would finish the
		// activity.
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在努力的为您加载...", true);
		progressDialog.setCancelable(true);

		listView = (ListView) findViewById(R.id.list_pic);

		loadList();
		
		footer = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreText = (TextView) footer.findViewById(R.id.loadMoreText);
		
		loadMoreText.setOnClickListener(new ImageListMoreClickListener(this));

		// The footer is added before setAdapter so it is counted in totalItemCount.
		listView.addFooterView(footer);

		adapter = new ShareImageAdapter(ImageListActivity.this, items, listView);
		
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(this);
		
		listView.setVisibility(View.INVISIBLE);
		
		// 列表事件
		listView.setOnItemClickListener(new ImageListItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first dismisses a showing dialog and only finishes on a later press. It returns
		// false for every key, so other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}else{
				finish();
			}
		}
		return false;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleCount, int totalItemCount) {
		this.visibleCount = visibleCount;
		// Index of the last visible row; for example, first 5 with 4 visible gives 8.
		this.lastVisible = firstVisibleItem+visibleCount-1;
		
		// totalItemCount includes the footer, so 101 rows with the default totalItems of 100 means
		// everything is loaded. Removing the footer drops the count to 100, so the toast does not
		// repeat on later scrolls.
		if(totalItemCount==totalItems+1){
			listView.removeFooterView(footer);
			Toast.makeText(ImageListActivity.this
					, "全部内容加载完成!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
