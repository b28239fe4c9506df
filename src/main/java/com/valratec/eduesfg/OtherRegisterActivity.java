/*
 * Completes a third-party login. The uid and a prefilled nickname arrive as Intent extras, and the
 * user may edit the nickname. The button sends 153 to LoginResultHandler and starts
 * OtherRegisterLoginThread, which calls login. login sends the otherlogin request, stores the
 * returned account data in the default preferences and answers 256, or 257 with a message text.
 * showProgress, dismissProgress and proceedAfterLogin are the UI-thread helpers for showing
 * progress and leaving the screen.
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
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 第三方账号登录: the Sina uid (extra "uid") and the nickname typed here go to the otherlogin request (OtherRegisterLoginThread);
 * LoginResultHandler opens the first-login setup or proceedAfterLogin.
 */
public class OtherRegisterActivity extends Activity implements View.OnClickListener {
	/**
	 * Explicit component intents for two services in another package, built once in the static
	 * block.
	 */
	static final Intent mainServiceIntent = new Intent();
	static final Intent beemServiceIntent = new Intent();
	static {
		mainServiceIntent.setComponent(new ComponentName("com.valratec.edu", "com.valratec.service.MainService"));
		beemServiceIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
	}

	/**
	 * Taken from the uid extra and passed to login unchanged. A missing extra leaves it null,
	 * encoding null throws, and login reports that as 257.
	 */
	String accountId;
	EditText nameInput;
	Handler handler;
	SharedPreferences preferences;
	AccountHelper session;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_register);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		session = new AccountHelper(preferences);
		handler = new LoginResultHandler(this);
		accountId = getIntent().getStringExtra("uid");
		nameInput = (EditText) findViewById(R.id.other_niname);
		nameInput.setText(getIntent().getStringExtra("niname"));
		findViewById(R.id.other_login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 153 is sent before the thread starts, so the handler can react before the request
		// begins.
		handler.sendEmptyMessage(153);
		new OtherRegisterLoginThread(this).start();
	}

	// 新浪uid已有账号时直接登录, 否则用昵称注册; 成功时保存账号id、聊天用户名和密码、昵称
	final void login(String uid, String niname, Handler handler) {
		try {
			// uid, the stored access token and the nickname are all UTF-8 encoded; when no token
			// preference exists, the token is sent as an empty value.
			JSONObject json = new JSONObject(LoginActivity.httpGet("http://www.studyapp.example/webservice/sns.ashx?type=otherlogin&uid="
					+ URLEncoder.encode(uid, "UTF8") + "&token=" + URLEncoder.encode(preferences.getString("login_sina_accesstoken", ""), "UTF8")
					+ "&niname=" + URLEncoder.encode(niname, "UTF8")));
			if (json.getString("msg").equals("success")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("account_id", json.getString("userid"));
				editor.putString("account_username", json.getString("username"));
				editor.putString("account_password", json.getString("pwd"));
				editor.putString("my_ni_name", json.getString("niname"));
				// commit writes synchronously, so the values are stored before 256 reaches the
				// handler.
				editor.commit();
				handler.sendEmptyMessage(256);
			} else {
				// desc is optional; without it the message text is an empty string.
				handler.obtainMessage(257, json.optString("desc")).sendToTarget();
			}
		} catch (Exception e) {
			// Covers network failures, non-JSON replies and a missing msg or account key.
			handler.obtainMessage(257, "服务器连接失败，请检查网络!").sendToTarget();
		}
	}

	final void showProgress() {
		// The dialog is indeterminate and cancelable, so the user can dismiss it with back.
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在登录...", true, true);
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared, so a second call does nothing.
			progressDialog = null;
		}
	}

	final void proceedAfterLogin() {
		SharedPreferences.Editor editor = preferences.edit();
		// The login source and auto-login flag are committed before the next screen starts.
		editor.putString("login_source_type", "1");
		editor.putBoolean("if_auto_login", true);
		editor.commit();
		Intent intent = new Intent(this, ValraTecActivity.class);
		// Asks ValraTecActivity to open its main tab; finish removes this screen from the back
		// stack.
		intent.putExtra("tab_select", "tab_main");
		startActivity(intent);
		finish();
	}
}
