/*
 * Lets the user pick tags from a paged list fetched from a web service and returns the picks to
 * the caller. onCreate reads the KEY_TITLE extra for the heading, binds the list, load-more
 * footer, refresh and confirm buttons and a FieldHandler, calls loadData to start a LoadRunnable
 * thread, then sets up a location client with locationListener. Picked strings live in
 * selectedTags; pressing back joins them and finishWithResult returns them as the "field" extra.
 * enterMain is a separate exit to ValraTecActivity that also sets the auto-login flag.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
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

import com.valratec.define.ClassListAdapter;
import com.valratec.model.UserInfo;

public class FieldListSelectActivity extends Activity {
	ListView listView;
	
	ClassListAdapter adapter;
	List items = new ArrayList();
	String response = "";
	boolean loadFailed;
	View footerView;
	ProgressBar progressBar, moreProgressBar;
	TextView loadMoreText;
	private RelativeLayout loadMoreLayout;
	boolean loadingMore;
	boolean refreshing;
    FieldLoadHandler loadHandler = null;
    private TextView titleText;
    public static FieldListSelectActivity instance = null;
	private String title = "";
	/**
	 * Strings the user has picked; containsTag checks them and the back key joins them into the
	 * result.
	 */
	ArrayList<String> selectedTags = new ArrayList();
	ProgressDialog progressDialog = null;
	SharedPreferences prefs;
	private ImageButton refreshButton;
	private Button sureButton;
	private com.baidu.location.e locationClient;
	public FieldListLocationListener locationListener = new FieldListLocationListener(this);
	String selectedField = "";

	private static final Intent componentIntent = new Intent().setComponent(
			new ComponentName("com.valratec.edu",
					"com.valratec.service.ConnectService"));
	private String accountId = "";
	
    /**
     * Same GET helper as in the other list screen: 5 s connect and 10 s read timeout, body decoded
     * with the default charset, IOException on failure, and it must run off the main thread.
     */
    public static String downloadString(String urlString) throws IOException 
    {
    	URL url = new URL(urlString);
    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    	conn.setRequestMethod("GET");
    	conn.setConnectTimeout(5*1000);
    	conn.setReadTimeout(10*1000);
    	
    	 byte[]  bytes = readStream(conn.getInputStream());
 		String strBody = new String(bytes);
    	return strBody;
    } 
    
    static Handler handler = null;
    /**
     * Must be called on the UI thread since it touches the spinner; each call starts a new
     * LoadRunnable thread.
     */
    final void loadData()
    {
    	if(progressBar.getVisibility()!= View.VISIBLE)
    		progressBar.setVisibility(View.VISIBLE);
    	
         new Thread(new LoadRunnable(this)).start();
    }
    
    /**
     * Reads in 1024-byte chunks until -1 and always closes the stream, even when a read throws.
     */
    private static byte[]  readStream(InputStream inStream ) throws IOException{
   	 ByteArrayOutputStream outStream = new ByteArrayOutputStream();
   	 byte[] buffer = new byte[1024];
   	 int len = 0;
   	 try {
   	 while((len = inStream.read (buffer)) != -1){
   		 outStream.write(buffer, 0, len);
   	 }
   	 } finally {
   	 	inStream.close();
   	 }
   	 return outStream.toByteArray();
    }
    
    /**
     * Returns null when count is "0". Each row's tid fills both id and userId, so a row with tid
     * "7" and tagname "Math" gives a UserInfo with id 7, userId 7 and name "Math"; a non-numeric
     * tid throws NumberFormatException.
     */
    static List parseFieldList(String json) throws JSONException
    {
    	List list = new ArrayList();
    	JSONObject jsonObjRecv = new JSONObject(json);
    	if(!jsonObjRecv.getString("count").equals("0"))
    	{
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
    	return null;
    }
    
    /**
     * Linear scan with equals, so matching is exact and case-sensitive; an empty selectedTags
     * gives false.
     */
    static boolean containsTag(FieldListSelectActivity activity, String tag)
    {
    	for(String f : activity.selectedTags)
    	{
    		if(f.equals(tag))
    		{
    			return true;
    		}
    	}
    	return false;
    }
	
    /**
     * setResult is called before finish so the caller's onActivityResult gets RESULT_OK with the
     * "field" extra.
     */
    final void finishWithResult(String field)
    {
    		Bundle bundle = new Bundle();

            //往bundle中put数据
            bundle.putString("field", field);
            
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);

    		this.finish();
    }
    
    static void loadMore(FieldListSelectActivity activity)
    {
    	new Thread(new FieldLoadMoreRunnable(activity)).start();
    }
    
    /**
     * Opens ValraTecActivity with tab_select set to tab_main, stores if_auto_login as true with
     * commit, which writes synchronously, then finishes this activity so it leaves the back stack.
     */
    static void enterMain(FieldListSelectActivity activity)
    {
    	activity.prefs.getString("account_username", "");
    	activity.prefs.getString("account_password", "");
    	Intent intent = new Intent();
    	intent.setClass(activity, ValraTecActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("tab_select", "tab_main");
    	intent.putExtras(bundle);
    	activity.startActivity(intent);
    	SharedPreferences.Editor editor = activity.prefs.edit();
    	editor.putBoolean("if_auto_login", true);
    	editor.commit();
    	activity.finish();
    }

	public void btnmainright(View v) {
		Intent i = new Intent(this, MsgTopRightDialogActivity.class);
		startActivity(i);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.field_listselect);
		
		instance = this;
		
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		
		titleText = (TextView) this.findViewById(R.id.topictitle);
		listView = (ListView) findViewById(R.id.topiclistview);
		progressBar = (ProgressBar) findViewById(R.id.topicloading);

		sureButton = (Button)this.findViewById(R.id.btn_sure);
		
		footerView = this.getLayoutInflater().inflate(R.layout.load_more, null);
		this.loadMoreLayout = (RelativeLayout) this.footerView.findViewById(R.id.loadMorelayout);
		this.loadMoreText = (TextView) this.footerView.findViewById(R.id.loadMoreText);
		this.moreProgressBar = (ProgressBar) this.footerView.findViewById(R.id.moreloading);
		this.refreshButton = (ImageButton) this.findViewById(R.id.topicfresh);
	
		loadMoreText.setVisibility(View.VISIBLE);
		moreProgressBar.setVisibility(View.INVISIBLE);
		
		Bundle mBundle = FieldListSelectActivity.this.getIntent().getExtras();
        // The launching intent must carry a KEY_TITLE extra; with no extras or no such key this
        // throws during onCreate.
        title = mBundle.getString("KEY_TITLE").toString();
		
        titleText.setText(title);
        
        loadMoreLayout.setOnClickListener(new FieldRetryClickListener(this));
		
		// Added before setAdapter, as older Android versions require for footers.
		listView.addFooterView(footerView);
		adapter = new ClassListAdapter(this, items, listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemToggleListener(this));
		 this.refreshButton.setOnClickListener(new FieldRefreshClickListener(this));
		 
		 sureButton.setOnClickListener(new ConfirmClickListener(this));

		 // Assigned before loadData so it exists when the load thread starts.
		 handler = new FieldHandler(this);

		loadData();
		
		// The location client is set up only after loadData has started its thread, so the list
		// load does not wait on it.
		locationClient = new com.baidu.location.e(this);
		locationClient.b(locationListener); 
		if (locationClient != null && !locationClient.b()) {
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
		//取消定位服务
		if(locationClient != null)
		locationClient.d();
		super.onDestroy();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	       // Back always finishes with RESULT_OK: picks "A", "B", "C" give "A B C", and no picks
	       // give an empty string. The method returns false for every key and never calls super.
	       if(keyCode == KeyEvent.KEYCODE_BACK ){
	    	   String path = "";
	    	   for(String f : selectedTags)
	    	   {
	    		   if(path.equals(""))
	    		   {
	    			   path = f;
	    		   }
	    		   else
	    		   {
	    			   path = path + " " + f;
	    		   }
	    		   
	    	   }
	    	   finishWithResult(path);
	    	   return false;
	       }
	     
	     return false;
	 }	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
