/*
 * Shows one post and pages through its comments: onCreate fills the header from the intent extras,
 * hides the image and voice parts when their URLs are empty, and calls refresh(). Comment pages
 * are fetched by CommentPageLoader on a new thread and delivered to commentHandler on the main
 * looper, which fills commentList behind the CommentListAdapter; the footer row asks for more.
 * Voice clips are cached under storageDir by fileNameOf and played through PostVoiceHandler.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valratec.define.CommentListAdapter;
import com.valratec.define.ImageLoader;
import com.valratec.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说说详细页面: the post opened from a feed (its fields come as KEY_* extras), its voice and big
 * image, its comments paged by cid, and the comment and repost buttons.
 */
public class MainItemViewActivity extends Activity {
	String blogId, pid, userId, name, text, preText, bigImg, voiceUrl, voiceTime, userHead;
	/**
	 * Built from the external storage path when the activity object is created; downloadVoice
	 * creates the folder before writing.
	 */
	String storageDir = Environment.getExternalStorageDirectory() + "/sampleapp/voicetemp/";
	List commentList = new ArrayList();
	CommentListAdapter adapter;
	ListView listView;
	View footerView;
	TextView statusText;
	ProgressBar progressBar, loadingView;
	ImageView voiceImage;
	/**
	 * Given to loadComments when the footer is tapped; refresh always passes false instead.
	 */
	boolean loadingMore = false;
	/**
	 * Bound to the main looper, so worker threads can post comment pages that touch the views.
	 */
	CommentListHandler commentHandler = new CommentListHandler(this, Looper.getMainLooper());
	Handler handler = new PostVoiceHandler(this);

	/**
	 * Returns null for a count of "0", so callers can tell no comments from a malformed reply,
	 * which throws JSONException. The ids go through Integer.parseInt, so a non-numeric mid, cid
	 * or commentuserid throws NumberFormatException instead.
	 */
	static List parseComments(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.getString("count").equals("0")) {
			return null;
		}
		List comments = new ArrayList();
		JSONArray array = json.getJSONArray("msg");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			UserInfo info = new UserInfo();
			info.setMid(Integer.parseInt(item.getString("mid")));
			info.setCid(Integer.parseInt(item.getString("cid")));
			info.setUserId(Integer.parseInt(item.getString("commentuserid")));
			info.setNickname(item.getString("commentniname"));
			info.setFacePic(item.getString("commentuserpic"));
			info.setContent(item.getString("commentcontent"));
			info.setSmallImage(item.getString("commentimg"));
			// The one commentimg URL serves as both the small and the big image.
			info.setBigImage(item.getString("commentimg"));
			info.setMp3(item.getString("commentaudio"));
			info.setAudioTime(item.getString("audiotime"));
			info.setDingCount(item.getString("dingcount"));
			info.setDate(item.getString("date"));
			comments.add(info);
		}
		return comments;
	}

	// 本地文件名：取URL最后两段路径拼接
	final String fileNameOf(String url) {
		String[] parts = url.split("/");
		return parts.length >= 2 ? parts[parts.length - 2] + parts[parts.length - 1] : parts[parts.length - 1];
	}

	// 下载语音到本地文件
	final boolean downloadVoice(String url, String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			// The folder must exist before the output file is opened; mkdirs does nothing when it
			// is already there.
			new File(storageDir).mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[1024];
			int len;
			// Copies until read returns 0 or -1; any exception, from connecting to writing, turns
			// into false.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	final void loadComments(boolean older) {
		// Each call starts its own thread, so the caller never blocks on the network.
		new Thread(new CommentPageLoader(this, older)).start();
	}

	public final void refresh() {
		loadComments(false);
	}

	final void openWriteComment(String commentId, String commentName) {
		Intent intent = new Intent(this, WriteCommentActivity.class);
		intent.putExtra("KEY_BLOGID", blogId);
		intent.putExtra("KEY_COMMENDID", commentId);
		intent.putExtra("KEY_COMMENDNAME", commentName);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a write that reports "success" reloads the comments, starting again from the first
		// page.
		if (requestCode == 1 && resultCode == RESULT_OK && "success".equals(intent.getStringExtra("feedback"))) {
			refresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_item_view);
		Bundle extras = getIntent().getExtras();
		blogId = extras.getString("KEY_BLOGID");
		pid = extras.getString("KEY_PID");
		userId = extras.getString("KEY_USERID");
		name = extras.getString("KEY_NAME");
		text = extras.getString("KEY_TEXT");
		preText = extras.getString("KEY_PRETEXT");
		bigImg = extras.getString("KEY_BIGIMG");
		voiceUrl = extras.getString("KEY_VOICEURL");
		voiceTime = extras.getString("KEY_VOICETIME");
		userHead = extras.getString("KEY_USERHEAD");

		((TextView) findViewById(R.id.itemname)).setText(name);
		((TextView) findViewById(R.id.text)).setText(text);
		((TextView) findViewById(R.id.pretext)).setText(pid.equals("0") ? "" : preText);
		ImageView image = (ImageView) findViewById(R.id.image);
		// An empty bigImg hides the image view.
		image.setVisibility(bigImg.equals("") ? View.GONE : View.VISIBLE);
		MainItemClickListener clickListener = new MainItemClickListener(this);
		image.setOnClickListener(clickListener);
		ImageLoader imageLoader = new ImageLoader();
		// Positions 0 and 1 are handed back to the callback with each loaded bitmap.
		imageLoader.load(0, bigImg, image, new PostImageCallback());
		imageLoader.load(1, userHead, (ImageView) findViewById(R.id.profileImage), new PostImageCallback());
		voiceImage = (ImageView) findViewById(R.id.voiceimage);
		// An empty voiceUrl hides the voice icon and, below, blanks the duration, shown otherwise
		// as e.g. "12''" for a voiceTime of "12".
		voiceImage.setVisibility(voiceUrl.equals("") ? View.GONE : View.VISIBLE);
		voiceImage.setOnClickListener(clickListener);
		((TextView) findViewById(R.id.voicetime)).setText(voiceUrl.equals("") ? "" : voiceTime + "''");
		findViewById(R.id.btn_comment).setOnClickListener(clickListener);
		findViewById(R.id.btn_resend).setOnClickListener(clickListener);

		loadingView = (ProgressBar) findViewById(R.id.mainloading);
		listView = (ListView) findViewById(R.id.list_comment);
		// Inflated without a parent, so the list supplies its layout params when it becomes the
		// footer.
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		statusText = (TextView) footerView.findViewById(R.id.loadMoreText);
		progressBar = (ProgressBar) footerView.findViewById(R.id.moreloading);
		footerView.setOnClickListener(clickListener);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footerView);
		adapter = new CommentListAdapter(this, commentList, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		// Loads the first page of comments as soon as the screen is built.
		refresh();
	}
}
