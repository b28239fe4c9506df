/*
 * Signs in with a Sina WeiBo account and passes the result back to LoginActivity: onCreate sets up
 * the WeiBo client with the app key and redirect URL, wires the three buttons and shows either the
 * sign-in buttons or the unbind button depending on a stored token. After authorisation,
 * loginWithSina checks the uid and token with the server and reports 256 or 257 through the static
 * handler.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 新浪微博账号登录: SinaLoginClickListener (web) / SinaAuthClickListener (SSO) sign in, SinaAuthListener keeps the
 * token and runs loginWithSina; SinaLoginHandler returns feedback, uid and niname to the caller.
 * SinaLogoutClickListener unbinds.
 */
public class LoginSinaWeiBoActivity extends Activity {
	private static final String CONSUMER_KEY = "1000000000";
	private static final String REDIRECT_URL = "http://www.studyapp.example/";

	static com.weibo.sdk.android.a_2 accessToken;
	/**
	 * Replaced by each onCreate; loginWithSina posts its outcome through it.
	 */
	static Handler handler;
	com.weibo.sdk.android.f weibo;
	com.weibo.sdk.android.c.a_2 authHandler;
	SharedPreferences preferences;
	Button authButton, ssoButton, logoutButton;
	CheckBox shareCheckBox;
	TextView tokenText;
	/**
	 * Filled only by a successful loginWithSina.
	 */
	String uid = "", nickname = "";
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_login);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		handler = new SinaLoginHandler(this);
		weibo = com.weibo.sdk.android.f.a(CONSUMER_KEY, REDIRECT_URL);
		authButton = (Button) findViewById(R.id.sina_auth_btn);
		ssoButton = (Button) findViewById(R.id.sina_sso_btn);
		logoutButton = (Button) findViewById(R.id.sina_logout_btn);
		shareCheckBox = (CheckBox) findViewById(R.id.sina_share_check);
		tokenText = (TextView) findViewById(R.id.sina_token_text);
		authButton.setOnClickListener(new SinaLoginClickListener(this));
		ssoButton.setOnClickListener(new SinaAuthClickListener(this));
		logoutButton.setOnClickListener(new SinaLogoutClickListener(this));
		// 已绑定时只显示解除绑定
		boolean bound = !getSharedPreferences("com_weibo_sdk_android", MODE_PRIVATE).getString("token", "").equals("");
		// INVISIBLE rather than GONE, so the hidden buttons keep their space in the layout.
		authButton.setVisibility(bound ? View.INVISIBLE : View.VISIBLE);
		ssoButton.setVisibility(bound ? View.INVISIBLE : View.VISIBLE);
		logoutButton.setVisibility(bound ? View.VISIBLE : View.INVISIBLE);
	}

	// 用新浪uid向服务器查询账号; 新用户没有昵称 (check=niname), 在OtherRegisterActivity中设置
	final void loginWithSina(String uid, String token) {
		try {
			// niname is sent empty; the server's reply decides whether a nickname still has to be
			// set.
			JSONObject json = new JSONObject(LoginActivity.httpGet("http://www.studyapp.example/webservice/sns.ashx?type=otherlogin&uid="
					+ URLEncoder.encode(uid, "UTF8") + "&token=" + URLEncoder.encode(token, "UTF8") + "&niname="));
			// Both a plain success and a reply asking for a nickname count as signed in; optString
			// returns an empty string for a missing key, so a reply without niname leaves the
			// nickname empty.
			if (json.getString("msg").equals("success") || json.optString("check").equals("niname")) {
				this.uid = uid;
				nickname = json.optString("niname");
				handler.sendEmptyMessage(256);
			} else {
				// The failure text is the server's desc, or an empty string if it sent none.
				handler.obtainMessage(257, json.optString("desc")).sendToTarget();
			}
		} catch (Exception e) {
			// Network errors and malformed JSON both end here with one fixed message.
			handler.obtainMessage(257, "服务器连接失败，请检查网络!").sendToTarget();
		}
	}

	final void showProgress() {
		// Cancelable but with no cancel listener, so backing out only closes the dialog and
		// loginWithSina still posts its result.
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在登录...", true, true);
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
