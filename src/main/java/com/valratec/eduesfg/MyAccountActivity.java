/*
 * Shows the signed-in account's id, email, phone and qq. onCreate binds the views, reads
 * account_id from the default shared preferences, stores a MyAccountHandler in the static
 * refreshHandler and starts MyAccountContactRunnable on a new thread. parseAccountInfo copies a
 * JSON reply into the string fields, and updateViews copies those fields into the text views. A
 * successful return from the edit screen starts the same load again.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.valratec.define.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends Activity {
		
	//SharedPreferences
	private SharedPreferences prefs;
	private Button editButton;
	
	private TextView accountText;
	private TextView emailText;
	private TextView phoneText;
	private TextView qqText;
	
	/**
	 * These stay blank until parseAccountInfo copies a successful reply into them, and updateViews
	 * shows whatever they hold at that moment.
	 */
	String userId = "";
	String email = "";
	String tel = "";
	String qq = "";
	private boolean loaded = false;
	String accountId = null;
	ProgressDialog progressDialog = null;
	
	private Dialog dialog = null;
	
    /**
     * Sends a GET with 10-second connect and read timeouts and decodes the whole body with the
     * platform default charset. The connection is disconnected in finally even when reading
     * throws, and any IOException goes to the caller, including the one getInputStream throws for
     * an error status.
     */
    public static String downloadString(String httpUrl)
			throws IOException {
		URL url = new URL(httpUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
		InputStream inputStream = conn.getInputStream();
		byte[] outputByte = readStream(inputStream);
		String result = new String(outputByte);
		return result;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, and closes the input stream
	 * even if a read fails.
	 */
	private static byte[] readStream(InputStream inputStream)
			throws IOException {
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
	
	private void loadAccountInfo(){
		new Thread(new MyAccountContactRunnable(this)).start();
	}	
	
	/**
	 * Returns true only when count is not "0" and the first msg entry has all four keys. For
	 * {"count":"0"} it returns false and leaves the fields untouched. Bad JSON, an empty msg array
	 * or a missing key is caught and yields false, but fields read before the failing key keep
	 * their new values.
	 */
	final boolean parseAccountInfo(String jsonString){
		boolean b = false;
		UserProfile myContact = new UserProfile();
		try {
			JSONObject jb = new JSONObject(jsonString);
			String countStr = jb.getString("count");
			if(!countStr.equals("0")){//有返回
				JSONArray jArray = jb.getJSONArray("msg");
				JSONObject jobj = jArray.getJSONObject(0);
				userId = jobj.getString("userid");
				email = jobj.getString("email");
				tel = jobj.getString("tel");
				qq = jobj.getString("qq");
				b = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}

	
	static Handler refreshHandler = null;
	
	public final void updateViews()
	{
		accountText.setText(userId);
		emailText.setText(email);
		phoneText.setText(tel);
		qqText.setText(qq);
	}
	
	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Only request code 1 with RESULT_OK and feedback "success" starts a fresh background
		// load; any other result is ignored.
		if(aRequestCode == 1 && aResultCode == Activity.RESULT_OK) {
			Bundle bundle = aData.getExtras();
			if(bundle != null) {
				String feedback = bundle.getString("feedback");
				if(feedback != null && feedback.equals("success")) {//有返回
					loadAccountInfo();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		accountText = (TextView) findViewById(R.id.account);
		emailText = (TextView) findViewById(R.id.email);
		phoneText = (TextView) findViewById(R.id.phone);
		qqText = (TextView) findViewById(R.id.qq);
		editButton = (Button) findViewById(R.id.btn_editaccount);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		
		// The field is static, so each new instance replaces the handler. It is set here, before
		// the load thread starts.
		refreshHandler = new MyAccountHandler(this);
		
		editButton.setOnClickListener(new EditMyAccountClickListener(this));
		loadAccountInfo();
	}



}
