/*
 * Hosts the tabs and starts the background work on each onCreate: MainService, the chat service
 * binding, a version-check thread and, when the saved current_date is not today, a login-log
 * thread. Static instance, context and handler expose the latest activity to other classes, and
 * setChatNewMessage and setMainNewMessage post dot updates to that handler. The back key needs two
 * presses to exit, and onDestroy undoes the binding made in onCreate.
 */
package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import com.valratec.service.MainService;

/**
 * 主页: the five tabs after login (动态 "tab_main", 消息, 好友, 推荐, 更多) with their new-message dots, the
 * update check, the daily login log and the prompt to complete the profile after the first login.
 */
public class ValraTecActivity extends TabActivity {
	/**
	 * Set in onCreate and never cleared here, so they point at the most recently created instance.
	 */
	public static ValraTecActivity instance = null;
	public static Context context = null;
	/**
	 * Null until onCreate runs; setChatNewMessage and setMainNewMessage dereference it, so they
	 * must not be called before that.
	 */
	public static Handler handler = null;
	static String[] reviewItems = { "第1期", "第2期" };
	/**
	 * Static, so the back-press state outlives a single instance; exitRequested marks that one
	 * back press has already been seen.
	 */
	static boolean exitRequested = false;
	static boolean taskFinished = false;

	/**
	 * Targets the service by explicit package and class name, so the bind only succeeds if that
	 * component is installed.
	 */
	private static final Intent beemIntent = new Intent();
	static {
		beemIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
	}

	TabHost tabHost;
	SharedPreferences preferences;
	String userId = "";
	int versionCode = 0;
	int serverVersionCode = 0;
	String versionMsg = "", versionDesc = "", updateUrl = "";
	private final ValraTecServiceConnection chatConnection = new ValraTecServiceConnection(this);
	private final Timer exitTimer = new Timer();

	public static void setChatNewMessage(boolean isShow) {
		// Boxes the flag into obj under what 1280, to be read by the handler that onCreate
		// installs.
		Message msg = new Message();
		msg.what = 1280;
		msg.obj = isShow;
		handler.sendMessage(msg);
	}

	public static void setMainNewMessage(boolean isShow) {
		Message msg = new Message();
		msg.what = 1296;
		msg.obj = isShow;
		handler.sendMessage(msg);
	}

	public static String fetchUrl(String urlString) throws IOException {
		// Plain GET with a 5 s connect and a 10 s read timeout; an HTTP error status makes
		// getInputStream throw an IOException.
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(10 * 1000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// The whole body is buffered in memory 1024 bytes per read, and the stream is closed even
		// when a read throws.
		try {
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
		} finally {
			in.close();
		}
		return new String(out.toByteArray());
	}

	final String getDevice() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Never returns null: a missing ANDROID_ID becomes the empty string.
		return id == null ? "" : id;
	}

	private void addTab(String tag, String label, Class<?> activityClass) {
		// Each tab gets its own inflated indicator view, and its content is an Intent, so the
		// TabHost starts that activity inside the tab.
		View indicator = LayoutInflater.from(this).inflate(R.layout.weibo_labelstyle, null);
		((TextView) indicator.findViewById(R.id.text)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator)
				.setContent(new Intent(this, activityClass)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabs);
		instance = this;
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		userId = preferences.getString("account_id", "");

		tabHost = getTabHost();
		addTab("tab_main", "动态", TabWeiBoActivity.class);
		addTab("tab_msg", "消息", TabMsgActivity.class);
		addTab("tab_friends", "好友", TabFriendsActivity.class);
		addTab("tab_recommend", "推荐", TabRecommendActivity.class);
		addTab("tab_more", "更多", TabMoreActivity.class);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		handler = new MainMessageHandler(this);
		// A caller can pick the starting tab through the tab_select extra holding one of the five
		// tags; without the extra the 动态 tab opens.
		String tab = getIntent().getStringExtra("tab_select");
		tabHost.setCurrentTabByTag(tab == null ? "tab_main" : tab);
		// Every tab is painted unselected first (white text, bottom_tab_bg_r), then only the
		// current one is repainted by highlightTab.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tabitem)
					.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_bg_r));
			resetTab(i);
		}
		highlightTab(tabHost.getCurrentTab());
		findViewById(R.id.quick_review).setOnClickListener(new QuickReviewClickListener(this));

		startService(new Intent(this, MainService.class));
		// BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
		// onDestroy unbinds it.
		bindService(beemIntent, chatConnection, Context.BIND_AUTO_CREATE);
		new Thread(new VersionCheckTask(this)).start();
		// Compared as yyyy-MM-dd text, so the log thread starts whenever the saved current_date
		// differs from today's string, including when none is saved.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!today.equals(preferences.getString("current_date", "")))
			new Thread(new LoginLogTask(this, today)).start();

		// 首次登录后提示完善个人资料
		if (preferences.getString("login_count", "").equals("1")) {
			// login_count moves to "2" before the dialog shows, so the prompt appears after one
			// login only; commit writes synchronously.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("login_count", "2");
			editor.commit();
			new AlertDialog.Builder(this).setTitle("完善资料").setMessage("上传头像、填写个人信息,让更多同学认识你!")
					.setPositiveButton("现在完善", new OpenMyInfoListener(this))
					.setNegativeButton("以后再说", new EditInfoTipListener(this)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dot flags kept in preferences are posted again on every resume, so the dots come
		// back after the activity is recreated.
		if (preferences.getBoolean("if_newmain_message", false))
			setMainNewMessage(true);
		if (preferences.getBoolean("if_newchat_message", false))
			setChatNewMessage(true);
	}

	@Override
	protected void onDestroy() {
		unbindService(chatConnection);
		super.onDestroy();
	}

	final void resetTab(int index) {
		((TextView) tabHost.getTabWidget().getChildAt(index).findViewById(R.id.text)).setTextColor(Color.WHITE);
	}

	/**
	 * Does not clear the previously highlighted tab; that takes resetTab on its index.
	 */
	final void highlightTab(int index) {
		View tab = tabHost.getTabWidget().getChildAt(index);
		tab.findViewById(R.id.tabitem).setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_button_bg_sel));
		((TextView) tab.findViewById(R.id.text)).setTextColor(Color.YELLOW);
	}

	// 读取本程序的版本号, 与服务器版本比较
	final void onVersionInfoLoaded() {
		try {
			// Only fills versionCode; a missing package leaves it 0.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}
	}

	/**
	 * versionDesc becomes the dialog text, so it has to be filled before this is called.
	 */
	final void showUpdateDialog() {
		new AlertDialog.Builder(this).setTitle("发现新版本").setMessage(versionDesc)
				.setPositiveButton("立即更新", new OpenUpdateUrlListener(this))
				.setNegativeButton("以后再说", new ValraTecDismissListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// First press: a toast and, unless taskFinished is set, a ValraTecResetTask 2000 ms later.
		// A press while exitRequested is still set finishes the activity and ends the process with
		// System.exit(0).
		if (!exitRequested) {
			exitRequested = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			if (!taskFinished)
				exitTimer.schedule(new ValraTecResetTask(this), 2000);
		} else {
			finish();
			System.exit(0);
		}
		return true;
	}
}
