/*
 * Signs a user in by email and password: onClick checks the fields, sends 153 to the static
 * handler and starts LoginThread, which calls login() off the main thread; login() asks the
 * server, stores the account fields in the default preferences and reports 256 or 257. The chat
 * sign-in then runs in LoginAnim through startActivityForResult, and onActivityResult either opens
 * the main tabs with auto-login turned on or shows LoginAnim's message. The Sina button takes the
 * WeiBo path and hands its result to OtherRegisterActivity.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 邮箱登录: LoginThread runs login(), LoginHandler shows the result. A normal login then signs in to the
 * chat server (LoginAnim) before the main tabs open; a first login goes to FirstFieldListSelectActivity.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Explicit intents naming the two services by package and class, built once when the class
	 * loads.
	 */
	static final Intent mainServiceIntent = new Intent();
	static final Intent beemServiceIntent = new Intent();
	static {
		mainServiceIntent.setComponent(new ComponentName("com.valratec.edu", "com.valratec.service.MainService"));
		beemServiceIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
	}
	private static final int REQUEST_LOGIN_ANIM = 1, REQUEST_SINA = 2;

	/**
	 * Static so worker threads can post to it without an activity reference; each onCreate
	 * replaces it with a handler for the newest instance.
	 */
	static Handler handler = null;
	SharedPreferences preferences;
	EditText emailEdit, passwordEdit;
	AccountHelper accountHelper;
	/**
	 * Set by LoginCancelListener when the progress dialog is backed out of, and reset by
	 * showProgress for every new attempt.
	 */
	boolean cancelled = false;
	String deviceId = "";
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		accountHelper = new AccountHelper(preferences);
		emailEdit = (EditText) findViewById(R.id.email);
		passwordEdit = (EditText) findViewById(R.id.password);
		emailEdit.setText(preferences.getString("login_email", ""));
		passwordEdit.setText(preferences.getString("normalaccount_password", ""));
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.sina_login_btn).setOnClickListener(this);
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, so the device parameter falls back to an empty string and
		// login() always has a value to encode.
		deviceId = androidId == null ? "" : androidId;
		handler = new LoginHandler(this);
		new Thread(new LogOpenRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册成功后回到此页面时填入刚注册的邮箱和密码
		if (emailEdit.getText().toString().equals("")) {
			emailEdit.setText(preferences.getString("login_email", ""));
			passwordEdit.setText(preferences.getString("normalaccount_password", ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String email = emailEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// The email is trimmed but the password isn't, so spaces in a password are kept;
			// either field empty stops the attempt before any network call.
			if (email.equals("") || password.equals("")) {
				Toast.makeText(this, "用户名或密码不能为空!", Toast.LENGTH_SHORT).show();
				break;
			}
			// Queued before the thread starts, so LoginHandler sees 153 ahead of the thread's 256
			// or 257 on the same message queue.
			handler.sendEmptyMessage(153);
			new LoginThread(this, email, password).start();
			break;
		case R.id.register_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.sina_login_btn:
			startActivityForResult(new Intent(this, LoginSinaWeiBoActivity.class), REQUEST_SINA);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the whole body of a GET into memory, 1024 bytes at a time, with 10-second connect and
	 * read limits; any connection or read failure surfaces as an IOException for the caller, and
	 * the bytes are decoded with the platform default charset.
	 */
	public static String httpGet(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			// Closed in finally, so a failed read still releases the stream.
			in.close();
		}
		return new String(out.toByteArray());
	}

	/**
	 * Matches on the service's class name only, returning at the first hit; an empty list gives
	 * false.
	 */
	static boolean isServiceRunning(List<ActivityManager.RunningServiceInfo> infos, String className) {
		for (ActivityManager.RunningServiceInfo info : infos) {
			if (className.equals(info.service.getClassName()))
				return true;
		}
		return false;
	}

	// 向服务器验证邮箱和密码; 成功时保存账号id、聊天用户名和昵称
	final void login(String email, String password) {
		try {
			// Each parameter is URL-encoded, so characters such as @ or & in the email or password
			// can't break the query.
			String url = "http://www.studyapp.example/webservice/sns.ashx?type=login&email="
					+ URLEncoder.encode(email, "UTF8") + "&pwd=" + URLEncoder.encode(password, "UTF8")
					+ "&device=" + URLEncoder.encode(deviceId, "UTF8");
			JSONObject json = new JSONObject(httpGet(url));
			// A missing msg, userid, username or niname key throws JSONException, which the catch
			// turns into the fixed network-error message.
			if (json.getString("msg").equals("success")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("account_id", json.getString("userid"));
				editor.putString("account_username", json.getString("username"));
				editor.putString("my_ni_name", json.getString("niname"));
				// commit() writes synchronously, so the saved values are on disk before 256 tells
				// the handler the login worked.
				editor.commit();
				handler.sendEmptyMessage(256);
			} else {
				handler.obtainMessage(257, json.getString("desc")).sendToTarget();
			}
		} catch (Exception e) {
			handler.obtainMessage(257, "服务器连接失败，请检查网络!").sendToTarget();
		}
	}

	final void showProgress() {
		cancelled = false;
		// Indeterminate and cancelable: Back cancels it, and LoginCancelListener then marks the
		// attempt as cancelled.
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在登录...", true, true, new LoginCancelListener(this));
	}

	final void dismissProgress() {
		// Null-checked and cleared, so a second call, or one with no dialog showing, does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 登录聊天服务器, 成功后进入主页
	final void startMainActivity() {
		startActivityForResult(new Intent(this, LoginAnim.class), REQUEST_LOGIN_ANIM);
	}

	final void onLoginFinished() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("login_source_type", "0");
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪授权成功后设置昵称
		if (requestCode == REQUEST_SINA && data != null && "success".equals(data.getStringExtra("feedback"))) {
			startActivity(new Intent(this, OtherRegisterActivity.class).putExtras(data));
			finish();
		}
		// Only the LoginAnim request goes past here; any other request code, including a failed
		// Sina sign-in, ends without further action.
		if (requestCode != REQUEST_LOGIN_ANIM)
			return;
		if (resultCode == RESULT_OK) {
			SharedPreferences.Editor editor = preferences.edit();
			// if_auto_login is stored only after the chat sign-in has succeeded as well.
			editor.putBoolean("if_auto_login", true);
			editor.commit();
			Intent intent = new Intent(this, ValraTecActivity.class);
			intent.putExtra("tab_select", "tab_main");
			startActivity(intent);
			finish();
		} else if (data != null && data.getStringExtra("message") != null) {
			Toast.makeText(this, data.getStringExtra("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
