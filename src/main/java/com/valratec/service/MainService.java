/*
 * onCreate starts the minute poll on a Timer through NewMessageTask, registers the time-tick
 * receiver and binds the chat service through ChatReceiveConnection; onDestroy cancels and
 * unbinds. Each poll run goes through checkNewMessages, which calls poll once per feed. poll keeps
 * a per-user cursor in the preferences, and its true result drives the flags, the sound and the
 * badges.
 */
package com.valratec.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

import org.json.JSONObject;

import com.valratec.eduesfg.MyBroadcastReceiver;
import com.valratec.eduesfg.TabWeiBoActivity;
import com.valratec.eduesfg.ValraTecActivity;

/**
 * 后台服务: every minute asks the server for @-mentions, comments and recommendations of the user's comments
 * newer than the newest one seen, sets the new-message prefs the tabs read (if_newweiboat_message,
 * if_newweibocomment_message, if_newweiborecommend_message, if_newmain_message), lights the dots of the tabs
 * on screen and rings / vibrates as the settings say. Bound to the chat service, it signs the stored account
 * in when it is not, and keeps every chat message received (ChatReceiver).
 */
public class MainService extends Service {
	private static final String SNS = "http://www.campus.example/webservice/sns.ashx?type=";
	/**
	 * Milliseconds between polls; read once when onCreate schedules the timer, so changing it
	 * affects only services created afterwards.
	 */
	static long period = 60 * 1000;
	SharedPreferences prefs;
	private Timer timer;
	/**
	 * Built in the field initializer with this service as its context; the same object is handed
	 * to unbindService in onDestroy.
	 */
	private final ServiceConnection chatConnection = new ChatReceiveConnection(this);

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		timer = new Timer();
		timer.schedule(new NewMessageTask(this), 0, period);
		// TIME_TICK只发给运行时注册的接收者: 挂在应用上, 服务停了也能把它重新拉起来
		getApplicationContext().registerReceiver(new MyBroadcastReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
		bindService(new Intent().setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService")),
				chatConnection, BIND_AUTO_CREATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY has the system restart the service after killing it, with a null intent.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		unbindService(chatConnection);
		super.onDestroy();
	}

	final void checkNewMessages() {
		String userId = prefs.getString("account_id", "");
		if (userId.equals(""))
			return;
		// The three feeds are polled in a row on the timer thread, each with its own id field,
		// cursor key and flag key.
		boolean at = poll("getnewatme&userid=" + userId + "&count=1&aid=%s", "mid", "last_at_id_" + userId,
				"if_newweiboat_message");
		boolean comment = poll("myownnewcomment&userid=" + userId + "&count=1&cid=%s", "cid",
				"last_comment_id_" + userId, "if_newweibocomment_message");
		// 推荐列表的游标往更早翻, 所以取最新一条与记下的比较
		poll("getrecommendcomment&userid=" + userId + "&count=1&did=0", "did", "last_recommend_id_" + userId,
				"if_newweiborecommend_message");
		// Only mentions and comments raise the main flag, the alert and the main screen's dot; a
		// newer recommendation sets just its own pref.
		if (at || comment) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("if_newmain_message", true);
			editor.commit();
			notifyUser();
			if (ValraTecActivity.handler != null)
				ValraTecActivity.setMainNewMessage(true);
		}
		if (at && TabWeiBoActivity.handler != null)
			TabWeiBoActivity.setAtBadge(true);
		if (comment && TabWeiBoActivity.handler != null)
			TabWeiBoActivity.setCommentBadge(true);
	}

	// 以最新一条的id为游标(%s), 有更新的返回true并记下新游标
	private boolean poll(String query, String idKey, String cursorKey, String flagKey) {
		try {
			// A user with no saved cursor starts from "0".
			String cursor = prefs.getString(cursorKey, "0");
			JSONObject json = new JSONObject(fetch(SNS + String.format(query, cursor)));
			if (json.getString("count").equals("0"))
				return false;
			String id = json.getJSONArray("msg").getJSONObject(0).getString(idKey);
			// Compared as numbers: id "10" beats cursor "9", which a string comparison would miss;
			// an id equal to the cursor, such as the same top item again, is no news.
			if (Long.parseLong(id) <= Long.parseLong(cursor))
				return false;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(cursorKey, id);
			editor.putBoolean(flagKey, true);
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void notifyUser() {
		if (prefs.getBoolean("notification_boolean_sound", true)) {
			Ringtone ringtone = RingtoneManager.getRingtone(this,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null)
				ringtone.play();
		}
		if (prefs.getBoolean("notification_boolean_vibrate", true))
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
	}

	private static String fetch(String urlString) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		// The Timer runs its tasks one after another, so these limits cap how long one stuck
		// request delays the next poll.
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(10 * 1000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
		} finally {
			in.close();
		}
		return new String(out.toByteArray());
	}
}
