/*
 * Lets the user pick friends to mention in a message. onCreate reads the stored account id and the
 * draft text from KEY_EDITCONTENT, then loadFriends shows the progress bar and runs
 * AtFriendsLoadRunnable on a new thread. The static helpers fetch a URL as text, turn the reply
 * into UserInfo objects, and install the list adapter and the alphabetic bar. getInitials and
 * getGbkInitial map characters to initials through GBK code ranges, and getSortKey buckets names
 * by their first latin letter. When back is pressed, chosen names not already mentioned in the
 * draft are put in front of it and returned as the result.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valratec.define.QuickAlphabeticBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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

public class AtFriendsSelectActivity extends Activity {
	QuickAlphabeticBar alphabeticBar;
	ListView listView;
	ProgressBar loadingBar;
	
	private SharedPreferences preferences;
	
	/**
	 * Lower bounds of 23 ranges over the value built in getGbkInitial; the range starting at index
	 * i maps to initialLetters[i], and the last entry only closes the final range.
	 */
	final static int[] gbkBoundaries = { 1601, 1637, 1833, 2078, 2274,
		2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
		3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};

	final static char[] initialLetters = { 'a', 'b', 'c', 'd',
		'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
		's', 't', 'w', 'x', 'y', 'z'};

	com.valratec.define.ImageLoader imageLoader;
	List friendList;

	BaseAdapter adapter;
	
	private ImageButton refreshButton;
	
	AtFriendsHandler loadHandler = null;

	String responseText = "";

	boolean loadFailed = false;
	boolean searching = false;

	String accountId = null;
	
	boolean changed = false;
	
	private Button confirmButton;
	
	ArrayList selectedNames = new ArrayList();
	
	String inputText = "";
	
	private String[] nicknames = {"大叔", "鸟叔"};

	com.valratec.define.ImageLoaderCallback imageCallback = new AtFriendsImageCallback(this);
	
	/**
	 * 将国标码判断成所属的拼音首字母
	 */
	private static Character getGbkInitial(char c) {
		byte[] gbkbytes = null;
		try {
			gbkbytes = String.valueOf(c).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// A positive first byte means a single-byte character, which has no initial; this also
		// covers the '?' that getBytes writes for characters GBK cannot encode.
		if (gbkbytes[0] < 128 && gbkbytes[0] > 0)
			return null;
		// Java bytes are signed, so subtracting 160 wraps: byte 0xB0 (-80) becomes 16 and 0xA1
		// (-95) becomes 1, giving initialCode 16*100+1 = 1601, which falls in the first range and
		// yields 'a'.
		for (int i = 0; i < gbkbytes.length; i++)
			gbkbytes[i] -= 160;
		int initialCode = (int) gbkbytes[0] * 100 + (int) gbkbytes[1];
		for (int i = 0; i < gbkBoundaries.length - 1; i++) {
			if (initialCode >= gbkBoundaries[i]
					&& initialCode < gbkBoundaries[i + 1]) {
				return initialLetters[i];
			}
		}
		// Codes below the first bound or at or above the last give '-', which getInitials appends
		// like any letter.
		return '-';
	}

	/**
	 * 获取网络上的资源，结果返回到String中
	 * @param url 欲下载资源的路径
	 * @return String
	 * @throws IOException
	 */
	public static String fetchUrl(String url) throws IOException {

		HttpURLConnection urlConnection = (HttpURLConnection)new URL(url).openConnection();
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
	
	final void loadFriends() {
		
		if(loadingBar.getVisibility() != View.VISIBLE)
			loadingBar.setVisibility(View.VISIBLE);

		//start get query list request
		new Thread(new AtFriendsLoadRunnable(this)).start();
    }
	
	public static String getInitials(String name)
	{
		StringBuffer buffer = new StringBuffer();

		// Only chars at or above 128 contribute, since c >> 7 is zero for 0 to 127. Latin letters
		// and digits are dropped, so "Tom" gives "", and so are chars GBK cannot encode (an emoji).
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);

			if (c >> 7 != 0)
			{
			    // means defenitly not an english letter
				Character initial = getGbkInitial(c);
				if (initial != null)
					buffer.append(String.valueOf(initial.charValue()));
			}
		}
		
		return buffer.toString();
	}
    
    private static byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
		// Copies in 1024-byte chunks until end of stream; the finally closes the stream even if a
		// read throws.
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		byte[] data = outStream.toByteArray(); // 网页的二进制数据
		return data;
    }	

    static void showFriendList(AtFriendsSelectActivity activity, List list)
    {
    	// Each call builds a fresh adapter over the given list and re-initialises the bar;
    	// getHeight returns 0 if the bar has not been laid out yet.
    	activity.adapter = new AtFriendsAdapter(activity, activity, list);
    	activity.listView.setAdapter(activity.adapter);
    	activity.alphabeticBar.init(activity);
    	activity.alphabeticBar.setListView(activity.listView);
    	activity.alphabeticBar.setBarHeight(activity.alphabeticBar.getHeight());
    	activity.alphabeticBar.setVisibility(View.VISIBLE);
    }

    // upper-case first letter of the name, or "#" when it does not start with a latin letter
    static String getSortKey(String name)
    {
    	// Examples: " tom" gives "T", "王" and "3d" give "#", and null or all-space names give "#".
    	if (name != null && name.trim().length() != 0)
    	{
    		char first = name.trim().substring(0, 1).charAt(0);
    		if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches())
    		{
    			return String.valueOf(first).toUpperCase();
    		}
    	}
    	return "#";
    }

    static List parseFriendList(String json) throws JSONException
    {
    	List list = new ArrayList();
    	JSONObject result = new JSONObject(json);
    	// A count of "0" returns null rather than an empty list, so callers must check for null; a
    	// missing key throws JSONException and a non-numeric id throws NumberFormatException.
    	if (result.getString("count").equals("0"))
    		return null;
    	JSONArray friends = result.getJSONArray("msg");
    	for (int i = 0; i < friends.length(); i++)
    	{
    		JSONObject friend = friends.getJSONObject(i);
    		com.valratec.model.UserInfo info = new com.valratec.model.UserInfo();
    		info.setType(1000);
    		info.setState(1);
    		info.setFriendId(Integer.parseInt(friend.getString("fid")));
    		info.setUserId(Integer.parseInt(friend.getString("userid")));
    		info.setNickname(friend.getString("niname"));
    		info.setPicture(friend.getString("pic"));
    		String field = friend.getString("exceptField");
    		String area = friend.getString("area");
    		String desc = friend.getString("desc");
    		// keep only the part of the area after the dash
    		String areaPart;
    		// "省-市" yields "市"; an area without a dash, or with nothing after it, yields "".
    		if (!area.equals("--") && !area.equals(""))
    			areaPart = area.contains("-") ? area.split("\\-", -1)[1] : "";
    		else
    			areaPart = "";
    		// A non-empty desc replaces field in the summary: area "A-B", field "F" and empty desc
    		// give "B,F", while desc "D" gives "B,D".
    		if (desc.equals(""))
    		{
    			if (areaPart.equals(""))
    				info.setSummary(field);
    			else if (field.equals(""))
    				info.setSummary(areaPart);
    			else
    				info.setSummary(areaPart + "," + field);
    		}
    		else if (areaPart.equals(""))
    			info.setSummary(desc);
    		else
    			info.setSummary(areaPart + "," + desc);
    		list.add(info);
    	}
    	return list;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.at_friendsselect);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);        
        accountId = preferences.getString("account_id", "");		

        listView = (ListView) findViewById(R.id.listView);
		refreshButton = (ImageButton)this.findViewById(R.id.friendsfresh);
    	
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        
        loadingBar = (ProgressBar)this.findViewById(R.id.friendsloading);
        confirmButton = (Button)this.findViewById(R.id.btn_sure);

		// The launching intent must carry KEY_EDITCONTENT; without extras or that key this line
		// throws.
		inputText = this.getIntent().getExtras().getString("KEY_EDITCONTENT").toString();
        
        loadFriends();

    	//single choice list listen to
		listView.setOnItemClickListener(new AtFriendsItemClickListener(this));
		refreshButton.setOnClickListener(new AtFriendsLoadClickListener(this));
		
		// 添加发送按钮监听
		confirmButton.setOnClickListener(new AtFriendsConfirmListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Names in selectedNames that already appear as mentions in the draft are removed so
			// they are not added twice.
			ArrayList contentList = extractAtNames(inputText);
			for(Iterator it = selectedNames.iterator(); it.hasNext();)
			{
				String name = (String)it.next();
				for(Iterator it2 = contentList.iterator(); it2.hasNext();)
				{
					String atname = (String)it2.next();
					if(name.equals(atname))
					{
						it.remove();
						break;
					}
				}
			}
			// Each remaining name becomes "@name " in front of the draft: draft "@A hi" with
			// selection [A, B] returns "@B @A hi".
			String atnames = "";
			for(String atname : (ArrayList<String>)selectedNames)
			{
				atnames = atnames + '@' + atname + ' ';
			}
			Bundle bundle = new Bundle();
			bundle.putString("feedback", (atnames + inputText));
	    	Intent intent = new Intent();
		    intent.putExtras(bundle);
			
			// The combined text goes back under the "feedback" key with RESULT_OK, so pressing
			// back always closes this screen with a result.
			setResult(RESULT_OK, intent);
			finish();
			return false;
		}
		return false;
	}
	
    static ArrayList extractAtNames(String s)  
    {  
        // The lazy group stops at the first space after each @, so a mention must end with a
        // space: "@A hi @B" yields only [A].
        Matcher match = Pattern.compile("@(.*?) ").matcher(s);  
  
        ArrayList l = new ArrayList();  
          
        while (match.find())  
        {  
            l.add(match.group(1));  
        }  
        
        // Prints each found name to standard output; the list itself is returned unchanged.
        for(Iterator it = l.iterator(); it.hasNext();)
        {
        	String val = (String)it.next();
        	System.out.println(val);
        }
        
        return l;  
    } 	

  @Override
  protected void onResume() {
    super.onResume();
  }   
}
