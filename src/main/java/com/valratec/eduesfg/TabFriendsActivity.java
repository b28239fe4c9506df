/*
 * Friends tab that downloads the friend list on a background thread, shows it with an alphabetic
 * quick-scroll bar and offers a refresh button. onCreate sets friends_need_refresh in preferences,
 * and onResume calls loadFriends when that flag is set and no load is running, then sets
 * isLoading. parseFriendsList turns the JSON reply into UserInfo items, and showFriends installs a
 * FriendsListAdapter and links the bar to the list. toInitials and toPinyinInitial map non-ASCII
 * characters to letters from their GBK bytes through the boundaries and letters tables.
 * getAlphaIndex gives an uppercase first letter or "#".
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.ImageLoaderCallback;
import com.valratec.define.ImageLoader;
import com.valratec.define.QuickAlphabeticBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFriendsActivity extends Activity{
	ProgressBar loadingBar;
	ImageLoader imageLoader;
	BaseAdapter adapter;
	ListView listView;
	private ImageButton refreshButton;
	List friends;
	QuickAlphabeticBar alphabeticBar;
	SharedPreferences prefs;
	FriendsLoader loader = null;
	String response="";
	boolean hasMore=false;
	boolean isSpecial=false;
	String accountId=null;
	boolean isLoading=false;
	private String[] specialNames={"大叔","鸟叔"};
	ImageLoaderCallback callback=new FriendsHeadImageCallback(this);
	/**
	 * Ascending lower bounds: letters[i] is used for codes in [boundaries[i], boundaries[i+1]),
	 * and the 24 bounds form 23 intervals, one for each of the 23 letters.
	 */
	static final int[] boundaries = { 1601, 1637, 1833, 2078, 2274, 2302, 2433,
		2594, 2787, 3106, 3212, 3472 ,3635, 3722, 3730, 3858,
		4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };

	static final char[] letters = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r','s', 't', 'w', 'x', 'y', 'z' };
	/**
	 * Shows the loading bar if it is hidden and starts the download thread; onResume, not this
	 * method, checks and sets isLoading.
	 */
	final void loadFriends(){
		if(loadingBar.getVisibility()!=View.VISIBLE)
			loadingBar.setVisibility(View.VISIBLE);
		Thread pt=new Thread(new LoadFriendsRunnable(this));
		pt.start();   
	}
	
	/**
	 * Returns null when GBK is unsupported or the first byte is positive. Otherwise it builds tmp
	 * = b0*100 + b1 from the first two bytes, each reduced by 160; for example, bytes 0xB0 and
	 * 0xA1 give 16 and 1, so tmp is 1601, which falls in [1601, 1637) and yields 'a'. A tmp below
	 * 1601, or 5600 and above, matches no interval and yields '-', which is returned rather than
	 * null.
	 */
	private static Character toPinyinInitial(char chinese) {
		Character result = null;

		byte[] bts;
		try {
			bts = String.valueOf(chinese).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return result;
		}

		final int base = 256;
		// A Java byte is always below 256, so this test passes exactly when the first byte is
		// positive.
		if (bts[0] < base && bts[0] > 0) {
			return result;
		}

		for (int i = 0; i < bts.length; i++) {
			// Byte arithmetic wraps, so 0xB0 (-80 signed) becomes 16, the unsigned value minus
			// 160.
			bts[i] -= 160;
		}
		int cur;
		int next;
		int tmp = bts[0] * 100 + bts[1];
		int i = 0;
		char initial = '-';
		while (i < boundaries.length - 1) {
			cur = boundaries[i];
			if (tmp >= cur && tmp < (next = boundaries[i + 1])) {
				initial = letters[i];
				break;
			}
			i++;
		}
		result = new Character(initial);

		return result;
		

	} 

	public static String fetchUrl(String urlString) throws IOException{
    	// Blocking GET with a 5 s connect and 10 s read timeout that returns the body decoded with
    	// the platform default charset; it must not run on the main thread.
    	URL url = new URL(urlString);
    	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		//设置超时
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5 * 1000);
		connection.setReadTimeout(10 * 1000);
	    InputStream stream = connection.getInputStream();
    	byte[] bs = readStream(stream);
    	String urlContent = new String(bs);
    	return urlContent;
    }
   
	private static byte[] readStream(InputStream stream) throws IOException{
    	// Reads in 1024-byte chunks until read returns -1 and closes the stream in finally, even
    	// when a read fails.
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	try {
    	while(true){
    		int num = stream.read(buffer);
    		if(num == -1){
    			break;
    		}
    		os.write(buffer,0,num);
    	}
    	} finally {
    		stream.close();
    	}
    	return os.toByteArray();//返回byte数组
    }
	
	public static String toInitials(String chineseName) {
		// Characters below 128 are skipped (ch >> 7 is 0) and null initials are dropped, so "ab"
		// gives "" and a mixed name keeps only the initials of its non-ASCII characters, '-'
		// included.
		StringBuffer buf = new StringBuffer();
		char[] chars = chineseName.toCharArray();

		for (char ch : chars) {
			if (ch >> 7 == 0)
				continue;
			Character initial = toPinyinInitial(ch);
			if (null != initial) {
				buf.append(initial.charValue());
			}
		}

		return buf.toString();
	}

	// 设置好友列表的adapter并显示字母索引条
	static void showFriends(TabFriendsActivity activity, List list) {
		activity.adapter = new FriendsListAdapter(activity, activity, list);
		activity.listView.setAdapter(activity.adapter);
		// The bar receives the activity and the list before its height is set; getHeight returns 0
		// if the bar has not been laid out yet.
		activity.alphabeticBar.setActivity(activity);
		activity.alphabeticBar.setListView(activity.listView);
		activity.alphabeticBar.setBarHeight(activity.alphabeticBar.getHeight());
		activity.alphabeticBar.setVisibility(View.VISIBLE);
	}

	// 取首字母的大写作为索引，非字母返回"#"
	static String getAlphaIndex(String name) {
		// Leading spaces are trimmed first, so " bob" gives "B", while "3d", "" and null give "#".
		if (name != null && name.trim().length() != 0) {
			char first = name.trim().substring(0, 1).charAt(0);
			if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
				return String.valueOf(first).toUpperCase();
			}
		}
		return "#";
	}

	// 解析好友列表的json数据，count为"0"时返回null
	static List parseFriendsList(String json) throws JSONException {
		List list = new ArrayList();
		JSONObject object = new JSONObject(json);
		if (!object.getString("count").equals("0")) {
			JSONArray friendArray = object.getJSONArray("msg");
			// Each item becomes a UserInfo of type 1000 and status 1; a non-numeric fid or userid
			// throws NumberFormatException, and a missing key throws JSONException.
			for (int i = 0; i < friendArray.length(); i++) {
				JSONObject friend = friendArray.getJSONObject(i);
				UserInfo item = new UserInfo();
				item.setType(1000);
				item.setStatus(1);
				item.setId(Integer.parseInt(friend.getString("fid")));
				item.setUserId(Integer.parseInt(friend.getString("userid")));
				item.setNickname(friend.getString("niname"));
				item.setFacePic(friend.getString("pic"));
				String expertField = friend.getString("exceptField");
				String area = friend.getString("area");
				String desc = friend.getString("desc");
				// 取area中"-"后面的部分
				String city;
				if (!area.equals("--") && !area.equals("")) {
					// Keeps the part after the first '-'; for example "A-B" gives "B". The values
					// "--", "" and an area with no text after a first '-' mean no city.
					city = area.contains("-") ? area.split("\\-", -1)[1] : "";
				} else {
					city = "";
				}
				// A non-empty desc replaces exceptField, and a non-empty city is put in front with
				// a comma; for example, city "B", desc "" and exceptField "E" give "B,E", city ""
				// with desc "D" gives "D", and all empty gives "".
				if (desc.equals("")) {
					if (city.equals("")) {
						item.setSubContent(expertField);
					} else if (expertField.equals("")) {
						item.setSubContent(city);
					} else {
						item.setSubContent(city + "," + expertField);
					}
				} else if (city.equals("")) {
					item.setSubContent(desc);
				} else {
					item.setSubContent(city + "," + desc);
				}
				list.add(item);
			}
			return list;
		}
		return null;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_friends);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        accountId=prefs.getString("account_id", "");
        listView = (ListView)findViewById(R.id.listView);
        refreshButton = (ImageButton)findViewById(R.id.friendsfresh);
        alphabeticBar=(QuickAlphabeticBar)findViewById(R.id.fast_scroller);
        loadingBar=(ProgressBar)findViewById(R.id.friendsloading);
        listView.setOnItemClickListener(new FriendItemClickListener(this)); 
        refreshButton.setOnClickListener(new FriendsRefreshClickListener(this));
    	// Set on every creation so that the first onResume loads the list.
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("friends_need_refresh", true);
    	editor.commit();
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back starts the resolved home activity as a new task, sending the app to the background
        // without finishing this tab; both exceptions only show a toast, and every key returns
        // false.
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
                // 后台运行backbutton
                ActivityInfo ai = getPackageManager().resolveActivity(
                        new Intent(Intent.ACTION_MAIN).addCategory(
                                Intent.CATEGORY_HOME), 0).activityInfo;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(ai.packageName, ai.name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                        startActivity(intent);
                } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                        Toast.makeText(this, "无法打开该应用", Toast.LENGTH_SHORT).show();
                }
                break;
               
        default:
                break;
        }
        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Clearing the flag and resetting isLoading happen outside this class; while a load is
    	// marked running, onResume only shows a toast.
    	if(prefs.getBoolean("friends_need_refresh", true)){
    		if(isLoading==false)
    		{
	    		loadFriends();
	    		isLoading = true;
    		}
    		else
    		{
    			Toast.makeText(TabFriendsActivity.this, "正在获取数据中,请稍后操作" ,  
    	                Toast.LENGTH_SHORT).show();
    		}
    	}
    }
}
