/*
 * Shows another user's profile. onCreate fills placeholders from the extras, installs the static
 * handler, sets exist_info and starts InfoUserDetailTask through refreshInfo. parseUserProfile
 * turns the answer into a UserProfile and, as a side effect, updates isFollowing and chatName;
 * showUserProfile then fills the views and targetUserId. follow, user_page and chat do nothing
 * until userProfile is non-null. The follow tasks report back through the static handler, which
 * onCreate and onResume both replace so that messages reach the visible instance.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.ImageLoader;
import com.valratec.define.UserProfile;
import com.valratec.define.VoiceIconCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another user's profile (KEY_USERID; KEY_USERNAME and KEY_USERIMG are shown until it loads; KEY_INFOTYPE "nolimit"
 * keeps follow and chat). Without KEY_USERID it is looked up by the nickname KEY_USERNAME.
 */
public class InfoActivity extends Activity {
	/**
	 * Static and read by the worker tasks as InfoActivity.handler, so only the latest instance
	 * receives their messages.
	 */
	static Handler handler = null;

	ProgressDialog progressDialog = null;
	/**
	 * While true, follow only toasts a wait notice.
	 */
	boolean isBusy = false;
	boolean isFollowing = false;

	String currentUserId = "";
	/**
	 * This is null when the profile was opened by nickname; showUserProfile sets it from the
	 * loaded profile.
	 */
	String targetUserId = null;
	String userName = null;
	/**
	 * Taken from the "username" field and passed as KEY_CHATNAME to the user page and chat.
	 */
	String chatName = "";
	String headUrl = "";
	UserProfile userProfile = null;
	SharedPreferences prefs;

	Button followButton;
	ImageView voiceIcon;
	private ImageView headView;
	private TextView nameText, idText, ageText, sexText, locationText, introductionText, voiceTimeText;
	private TextView attentionCountText, fanCountText, pointsText;

	String voiceUrl = "";
	String imageDir = Environment.getExternalStorageDirectory() + "/valratec/voicetemp/";
	Animation pulseAnim;
	InfoVoiceDownloadThread voiceThread;
	VoiceIconCallback playCallback = new InfoVoiceIconCallback(this);
	private ImageLoader imageLoader = new ImageLoader();

	/**
	 * Uses HttpURLConnection's default GET with a 5 s connect timeout and a 10 s read timeout. It
	 * returns the body decoded with the default charset and throws IOException on failure.
	 */
	public static String fetchUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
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

	/**
	 * Creates the parent directories, then copies the stream to path. It returns true once the
	 * copy completes and false on IOException. path must name a file inside a directory.
	 */
	static boolean downloadImage(String url, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			InputStream in = new URL(url).openConnection().getInputStream();
			FileOutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0)
				out.write(buffer, 0, len);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long; %02x formats a byte
	 * unsigned, so -1 becomes "ff". If hashing fails, it falls back to the decimal hashCode
	 * string.
	 */
	static String calMD5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	/**
	 * This checks only existence, so any file at that path counts as cached.
	 */
	boolean isVoiceCached(String path) {
		return new File(path).exists();
	}

	/** The USER_DETAIL answer; null when the server reports a count of "0". */
	UserProfile parseUserProfile(String json) throws JSONException {
		// Only the first "msg" entry is used. Any missing key throws JSONException before
		// isFollowing or chatName change.
		JSONObject jb = new JSONObject(json);
		if (jb.getString("count").equals("0"))
			return null;
		JSONObject jobj = jb.getJSONArray("msg").getJSONObject(0);
		UserProfile info = new UserProfile();
		info.setUserId(jobj.getString("userid"));
		info.setNickname(jobj.getString("niname"));
		info.setFollowingCount(jobj.getString("followingcount"));
		info.setFollowedCount(jobj.getString("followedcount"));
		info.setDingCount(jobj.getString("dingcount"));
		info.setPic(jobj.getString("pic"));
		info.setAudio(jobj.getString("audio"));
		info.setAudioTime(jobj.getString("audiotime"));
		info.setAge(jobj.getString("age"));
		info.setSex(jobj.getString("sex"));
		info.setArea(jobj.getString("area"));
		info.setDesc(jobj.getString("desc"));
		// Setting these here means parsing must run before showUserProfile, so the button text and
		// chat name match the answer.
		isFollowing = jobj.getString("isfollow").equals("1");
		chatName = jobj.getString("username");
		return info;
	}

	public final void showUserProfile(UserProfile info) {
		targetUserId = info.getUserId();
		nameText.setText(info.getNickname());
		idText.setText("ID:" + targetUserId);
		// An age of "0" is shown as blank.
		ageText.setText(info.getAge().equals("0") ? "" : info.getAge());
		sexText.setText(info.getSex());
		locationText.setText(info.getArea());
		introductionText.setText(info.getDesc());
		attentionCountText.setText("关注:" + info.getFollowingCount());
		fanCountText.setText("粉丝:" + info.getFollowedCount());
		pointsText.setText("推荐值:" + info.getDingCount());
		followButton.setText(isFollowing ? "取消关注" : "添加关注");
		headUrl = info.getPic();
		imageLoader.load(0, headUrl, headView, new InfoAvatarLoadListener(this));
		voiceUrl = info.getAudio();
		// For example, an audiotime of "5" shows as 5''.
		voiceTimeText.setText(info.getAudioTime() + "''");
		voiceIcon.setVisibility(voiceUrl.equals("") ? View.GONE : View.VISIBLE);
		// This must follow the icon's update, because it copies the icon's visibility; an empty
		// audio URL hides both.
		voiceTimeText.setVisibility(voiceIcon.getVisibility());
	}

	final void refreshInfo() {
		new Thread(new InfoUserDetailTask(this)).start();
	}

	public void follow(View view) {
		if (isBusy)
			Toast.makeText(this, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		else if (userProfile != null)
			new Thread(isFollowing ? new InfoUnfollowTask(this) : new InfoFollowTask(this)).start();
	}

	public void user_page(View view) {
		if (userProfile == null)
			return;
		Intent intent = new Intent(this, WeiBoUserPageActivity.class);
		intent.putExtra("KEY_USERID", targetUserId);
		intent.putExtra("KEY_CHATNAME", chatName);
		startActivity(intent);
	}

	public void chat(View view) {
		if (userProfile == null)
			return;
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("KEY_USERID", targetUserId);
		intent.putExtra("KEY_CHATNAME", chatName);
		intent.putExtra("KEY_CHATNINAME", userProfile.getNickname());
		intent.putExtra("KEY_TOHEADURL", headUrl);
		startActivity(intent);
	}

	public void head_big(View view) {
		// headUrl stays "" until a profile is shown, because KEY_USERIMG only loads the
		// placeholder head and is not stored.
		if (headUrl.equals("")) {
			Toast.makeText(this, "用户暂无头像", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, InfoViewHeadActivity.class);
		intent.putExtra("KEY_USERHEAD", headUrl);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		pulseAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_and_scale);
		headView = (ImageView) findViewById(R.id.user_info_userface);
		nameText = (TextView) findViewById(R.id.nameshow);
		idText = (TextView) findViewById(R.id.id);
		ageText = (TextView) findViewById(R.id.ageshow);
		sexText = (TextView) findViewById(R.id.sexshow);
		locationText = (TextView) findViewById(R.id.locationshow);
		introductionText = (TextView) findViewById(R.id.introductionshow);
		voiceIcon = (ImageView) findViewById(R.id.ivvoice);
		voiceTimeText = (TextView) findViewById(R.id.voicetime);
		attentionCountText = (TextView) findViewById(R.id.attentioncount);
		fanCountText = (TextView) findViewById(R.id.fancecount);
		pointsText = (TextView) findViewById(R.id.points);
		followButton = (Button) findViewById(R.id.btn_follow);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		currentUserId = prefs.getString("account_id", "");
		// Extras must be present; getExtras() is used without a null check.
		Bundle extras = getIntent().getExtras();
		targetUserId = extras.getString("KEY_USERID");
		if (targetUserId == null)
			userName = extras.getString("KEY_USERNAME");
		nameText.setText(extras.getString("KEY_USERNAME"));
		if (extras.getString("KEY_USERIMG") != null)
			imageLoader.load(0, extras.getString("KEY_USERIMG"), headView, new InfoAvatarLoadListener(this));
		// Calling equals on the literal handles a missing extra, so any type other than "nolimit",
		// including none, hides follow and chat.
		if (!"nolimit".equals(extras.getString("KEY_INFOTYPE"))) {
			followButton.setVisibility(View.GONE);
			findViewById(R.id.btn_chat).setVisibility(View.GONE);
		}

		voiceIcon.setOnClickListener(new InfoVoicePlayClickListener(this));
		((ImageButton) findViewById(R.id.infofresh)).setOnClickListener(new InfoRefreshClickListener(this));
		attentionCountText.setOnClickListener(new InfoOpenAttentionListener(this));
		fanCountText.setOnClickListener(new InfoOpenFanceListener(this));

		// A chat opened from here goes back to this profile when its head is tapped (exist_info).
		prefs.edit().putBoolean("exist_info", true).commit();
		// Installed before refreshInfo, so the detail task's messages reach this instance.
		handler = new InfoMessageHandler(this);
		refreshInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-installed on resume because another InfoActivity opened meanwhile would have replaced
		// the static handler.
		handler = new InfoMessageHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on destroy, so exist_info is true only while a profile screen exists.
		prefs.edit().putBoolean("exist_info", false).commit();
	}
}
