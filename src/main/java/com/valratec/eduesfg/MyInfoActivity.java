/*
 * Shows the user's own profile and voice introduction. onCreate binds the views, reads account_id
 * from the default shared preferences, stores a MyInfoHandler in the static messageHandler and
 * calls reloadInfo, which runs MyInfoUserDetailRunnable on a new thread. parseUserInfo turns a
 * JSON reply into a UserProfile and caches the head image URL and nickname in preferences.
 * showUserInfo fills the views, starts the head image load and shows or hides the voice row.
 * playVoice either tells the handler that a cached voice file exists or starts
 * MyInfoVoicePreloadThread, and the edit screen opens under request code 4, whose successful
 * return calls reloadInfo.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends Activity {
	
	private static String hexDigits = "0123456789ABCDEF";
	
	//用户个人资料
	private ImageView userFaceView;
	private TextView nameText;
	private TextView ageText;
	private TextView idText;
	private TextView introductionText;
	private TextView studyText;
	private TextView jobText;
	private TextView locationText;
	private TextView intentionText;
	private TextView sexText;
	private TextView identityText;
	private TextView educationText;
	private TextView ifStudentText;
	private TextView ifTeacherText;
	private TextView goodAtText;
	private TextView notGoodAtText;
	private Button editButton;
	private TextView attentionCountText; //关注数量
	private TextView fanCountText;//粉丝数量
	private TextView pointsText;//推荐值
	private ImageView voiceIcon;//语音图标
	private LinearLayout recordVoiceLayout;
	private RelativeLayout voiceLayout;
	
	private TextView voiceTimeText;//语音秒数
	
	//语音显示框
	ImageView voiceShowView;
	
	//点击刷新资料按钮
	private ImageButton refreshButton;
	//旋转动画
	Animation rotateAnimation;
	
	MyInfoVoiceDownloadThread voicePlayer;
	//获得语音文件线程
	MyInfoVoicePreloadThread voiceDownloader;
	
	//SharedPreferences
		SharedPreferences prefs;
	//用户对象
	com.valratec.define.UserProfile userInfo = null;
	private com.valratec.define.ImageLoader imageLoader;
	
	private String studyInfo = "";
	private String jobInfo = "";
	private String locationInfo = "";
	private String goodAtInfo = "";
	private String notGoodAtInfo = "";
	private String intentionInfo = "";
	private String sexInfo = "";
	private String identityInfo = "";
	private String educationInfo = "";
	private String studentInfo = "";
	private String teacherInfo = "";
	private String ageInfo = "";
	private String pushInfo = "";
	private String headUrl = ""; //用户头像
	
	private int mode = 0;
	private String voiceFileName = null;
	private String sendFileName = null;
	String voiceUrl = null;
	
	private final int tagImage = 0;
	private final int tagVoice = 1;
	private final int tagText = 2;
	private final int tagOther = 3;
	
	boolean[] checkedFlags = new boolean[21];
	boolean[] selectedFlags = new boolean[21];
	boolean[] visibleFlags = new boolean[2];
	private String sendingTempDir = Environment.getExternalStorageDirectory() + "/valratec/sendingtemp";
	private String compressTempDir = Environment.getExternalStorageDirectory() + "/valratec/yasuotemp";
	/**
	 * Ends with a slash because playVoice appends the file name straight onto it. Like the other
	 * temp paths, it is fixed when the activity object is constructed.
	 */
	String voiceTempDir = Environment.getExternalStorageDirectory() + "/valratec/voicetemp/";
	private Bitmap photoBitmap = null;
	
	private MediaRecorder recorder = null;
	private boolean isRecording = false;
	private MediaPlayer player = null;
	
	String accountId = null;
	public String pendingText = "";
	private boolean isPlaying = false;
	private Thread loadThread = null;
	
	String nullText = "--";
	
	String lineSeparator = "\r\n";
	String imageBeginTag = "#IMGBEGIN#";
	String imageEndTag = "#IMGEND#";
	String voiceBeginTag = "#VOICEBEGIN#";
	String voiceEndTag = "#VOICEEND#";
	
	/**
	 * Static so that the static playVoice can post to it. Each onCreate replaces it with a handler
	 * bound to the newest instance, so it must be set before playVoice runs.
	 */
	static Handler messageHandler = null;
	ProgressDialog progressDialog = null;
	
	boolean isLoading = false;
	
	private Dialog dialog = null;
	
	com.valratec.define.VoiceIconCallback voiceIconCallback = new MyInfoVoiceIconCallback(this);
	/**
	 * Passed to imageLoader together with the head image view in showUserInfo.
	 */
	com.valratec.define.ImageLoaderCallback picLoadCallback = new MyInfoHeadImageCallback(this);

	//解析服务器返回的用户资料，并保存头像地址和昵称
	static UserProfile parseUserInfo(MyInfoActivity activity, String jsonString) throws JSONException {
		UserProfile info = new UserProfile();
		JSONObject jb = new JSONObject(jsonString);
		if(jb.getString("count").equals("0")){
			info = null;
		}
		else {
			JSONObject jobj = jb.getJSONArray("msg").getJSONObject(0);
			info.setUserId(activity.accountId);
			info.setName(jobj.getString("name"));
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
			info.setTeachOrStudy(jobj.getString("teachOrStudy"));
			info.setDesc(jobj.getString("desc"));
			info.setSchool(jobj.getString("school"));
			info.setDegree(jobj.getString("degree"));
			info.setJob(jobj.getString("job"));
			info.setCapacity(jobj.getString("capacity"));
			info.setExceptField(jobj.getString("exceptField"));
			info.setNeedField(jobj.getString("needField"));
			info.setAcceptOffLineStudy(jobj.getString("isAcceptOffLineStudy"));
			info.setAcceptOffLineTeach(jobj.getString("isAcceptOffLineTeach"));
			// Uses two separate editors, and each one is committed synchronously on the calling
			// thread.
			SharedPreferences.Editor headEditor = activity.prefs.edit();
			headEditor.putString("my_head_url", jobj.getString("pic"));
			headEditor.commit();
			SharedPreferences.Editor nameEditor = activity.prefs.edit();
			nameEditor.putString("my_ni_name", jobj.getString("niname"));
			nameEditor.commit();
		}
		return info;
	}
	
	/**
	 * Every call starts a new thread, so a refresh during a running load gives two overlapping
	 * fetches.
	 */
	final void reloadInfo(){
		new Thread(new MyInfoUserDetailRunnable(this)).start();
	}
		
	/**
	 * Sends a GET with 10-second connect and read timeouts and decodes the whole body with the
	 * platform default charset. The connection is disconnected in finally, and any IOException
	 * goes to the caller, including an error status from getInputStream.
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
	 * Reads in 1024-byte chunks until read returns -1, and closes the input stream in finally.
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

	//下载voice文件
	static boolean downloadFile(String httpUrl,String filename) {
		InputStream is = null;
		FileOutputStream fops = null;
		try {
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			conn.getContentLength();
			is = conn.getInputStream();
			File file = new File(filename);
			fops = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int readsize = 0;
			
			Time recordTime = new Time();

			// read returns -1 at the end of the stream and never returns 0 for this non-empty
			// buffer, so the >0 test stops only at the end.
			while((readsize=is.read(buffer))>0){
			    fops.write(buffer, 0, readsize);
			}
			fops.close();
			is.close();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if(fops != null) fops.close();
				if(is != null) is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new File(filename).delete(); // 不留下不完整的语音文件
			return false;
		}
		
	}

	
	static String lastTwoSegments(String str){
		String[] items = str.split("/");
		if(items.length >= 2)
			return items[items.length-2]+items[items.length-1];
		else
			return items[items.length-1];
	}
	
	static boolean fileExists(String fileName){
		File file = new File(fileName);
		return file.exists();
	}
	
	//本地已有语音文件则直接通知播放，否则先下载
	static void playVoice(MyInfoActivity activity) {
		String voiceUrl = activity.voiceUrl;
		if(fileExists(activity.voiceTempDir + lastTwoSegments(voiceUrl))) {
			Message message = new Message();
			message.what = 512;
			messageHandler.sendMessage(message);
		}
		else {
			activity.voiceDownloader = new MyInfoVoicePreloadThread(activity, voiceUrl);
			activity.voiceDownloader.start();
		}
	}
	
	/**
	 * userInfo must be non-null; if it is null, only a toast is shown. Otherwise it copies 17
	 * profile fields into the extras under KEY_ names and starts the edit screen with request code
	 * 4, the code onActivityResult checks before reloading.
	 */
	static void openEditInfo(MyInfoActivity activity) {
		if(activity.userInfo == null) {
			Toast.makeText(activity, "请先重试刷新您的资料", Toast.LENGTH_SHORT).show();
		}
		else {
			Intent intent = new Intent();
			intent.setClass(activity, EditMyInfoActivity.class);
			Bundle b = new Bundle();
			b.putString("KEY_USERNAME", activity.userInfo.getNickname());
			b.putString("KEY_USERHEAD", activity.userInfo.getPic());
			b.putString("KEY_USERVOICE", activity.userInfo.getAudio());
			b.putString("KEY_USERVOICETIME", activity.userInfo.getAudioTime());
			b.putString("KEY_USERAGE", activity.userInfo.getAge());
			b.putString("KEY_USERINTRO", activity.userInfo.getDesc());
			b.putString("KEY_USERSCHOOL", activity.userInfo.getSchool());
			b.putString("KEY_USERJOB", activity.userInfo.getJob());
			b.putString("KEY_USERAREA", activity.userInfo.getArea());
			b.putString("KEY_USERBEGOODAT", activity.userInfo.getExceptField());
			b.putString("KEY_USERNOTGOODAT", activity.userInfo.getNeedField());
			b.putString("KEY_USERINTENTION", activity.userInfo.getTeachOrStudy());
			b.putString("KEY_USERSEX", activity.userInfo.getSex());
			b.putString("KEY_USERIDENTITY", activity.userInfo.getCapacity());
			b.putString("KEY_USEREDU", activity.userInfo.getDegree());
			b.putString("KEY_USERSTUDENT", activity.userInfo.getAcceptOffLineStudy());
			b.putString("KEY_USERTEACHER", activity.userInfo.getAcceptOffLineTeach());
			intent.putExtras(b);
			activity.startActivityForResult(intent, 4);
		}
	}
		
	/**
	 * Fills the views from aInfo and must run on the main thread. An age of "0" shows as blank,
	 * and the ID line uses accountId instead of the profile. The audio time gets a two-apostrophe
	 * suffix, so "5" shows as 5''. headUrl is kept for head_big and voiceUrl for playVoice, and an
	 * empty audio URL hides both the voice icon and the voice row.
	 */
	public final void showUserInfo(UserProfile aInfo)
	{
		nameText.setText(aInfo.getNickname());
		
		if(aInfo.getAge().equals("0")){
			ageText.setText("");
		}
		else
			ageText.setText(aInfo.getAge());
		idText.setText("ID:" + this.accountId);
		attentionCountText.setText("关注:" + aInfo.getFollowingCount());
		fanCountText.setText("粉丝:" + aInfo.getFollowedCount());
		pointsText.setText("推荐值:" + aInfo.getDingCount());
		introductionText.setText(aInfo.getDesc());
		studyText.setText(aInfo.getSchool());
		jobText.setText(aInfo.getJob());
		locationText.setText(aInfo.getArea());
		goodAtText.setText(aInfo.getExceptField());
		notGoodAtText.setText(aInfo.getNeedField());
		intentionText.setText(aInfo.getTeachOrStudy());
		sexText.setText(aInfo.getSex());
			
		identityText.setText(aInfo.getCapacity());
		educationText.setText(aInfo.getDegree());
		ifStudentText.setText(aInfo.getAcceptOffLineStudy());
		ifTeacherText.setText(aInfo.getAcceptOffLineTeach());
		headUrl = aInfo.getPic();
		imageLoader.load(0, aInfo.getPic(), userFaceView, picLoadCallback);
		
		voiceUrl = aInfo.getAudio();
		
		voiceTimeText.setText(aInfo.getAudioTime() + "''");
		
		if(voiceUrl.equals("")){
			voiceIcon.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
		}
		else {
			voiceIcon.setVisibility(View.VISIBLE);
			voiceIcon.setImageResource(R.drawable.public_voiceshow_normal);
			voiceLayout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * With no head URL, as before showUserInfo has run or when the profile has none, only a toast
	 * appears. Otherwise InfoViewHeadActivity opens with the URL under KEY_USERHEAD.
	 */
	public void head_big(View view){
		if(headUrl.equals("")){
			Toast.makeText(this,"户暂无头像", Toast.LENGTH_SHORT).show();
		}
		else{
        Intent intent = new Intent();
		intent.setClass(MyInfoActivity.this, InfoViewHeadActivity.class);
		Bundle b = new Bundle();
		b.putString("KEY_USERHEAD", headUrl);//把原图url放入bundle中
		intent.putExtras(b);
		startActivity(intent);
		}
    }
	
	
	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Only request code 4, RESULT_OK and feedback "success" reload the profile.
		if(aRequestCode == 4 && aResultCode == Activity.RESULT_OK) {
			Bundle bundle = aData.getExtras();
			if(bundle != null) {
				String feedback = bundle.getString("feedback");
				if(feedback != null && feedback.equals("success")) {//有返回
					reloadInfo();
				}
			}
		}
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo);
        
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_and_scale);
		
        imageLoader = new com.valratec.define.ImageLoader();
        
		//个人头像
		userFaceView = (ImageView) findViewById(R.id.user_info_userface);
		nameText = (TextView) findViewById(R.id.nameshow);
		ageText = (TextView) findViewById(R.id.ageshow);
		introductionText = (TextView) findViewById(R.id.introductionshow);
		studyText = (TextView) findViewById(R.id.studyshow);
		jobText = (TextView) findViewById(R.id.jobshow);
		editButton = (Button) findViewById(R.id.btn_edit);
		locationText = (TextView) findViewById(R.id.locationshow);
		goodAtText = (TextView) findViewById(R.id.begoodatshow);
		notGoodAtText = (TextView) findViewById(R.id.notgoodatshow);
		intentionText = (TextView) findViewById(R.id.intentionshow);
		idText = (TextView) findViewById(R.id.id);
		sexText = (TextView) findViewById(R.id.sexshow);
		identityText = (TextView) findViewById(R.id.identityshow);
		educationText = (TextView) findViewById(R.id.educationshow);
		ifStudentText = (TextView) findViewById(R.id.ifstudentshow);
		ifTeacherText = (TextView) findViewById(R.id.ifteachershow);
		voiceShowView = (ImageView) findViewById(R.id.VoiceShow);
		
		voiceIcon = (ImageView) findViewById(R.id.ivvoice);
		recordVoiceLayout = (LinearLayout) findViewById(R.id.recordvoice);
		voiceLayout = (RelativeLayout) findViewById(R.id.voiceview);
		
		voiceTimeText = (TextView) findViewById(R.id.voicetime);
		
		attentionCountText = (TextView) findViewById(R.id.attentioncount);
		fanCountText = (TextView) findViewById(R.id.fancecount);
		pointsText = (TextView) findViewById(R.id.points);
		refreshButton = (ImageButton) findViewById(R.id.myinfofresh);
		
		editButton.setOnClickListener(new MyInfoEditClickListener(this));
	
		// prefs and accountId must be set before reloadInfo, because parseUserInfo reads
		// activity.accountId and writes through activity.prefs. account_id defaults to an empty
		// string.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
		accountId = prefs.getString("account_id", "");
	
		voiceIcon.setOnClickListener(new MyInfoVoiceClickListener(this));
		
		refreshButton.setOnClickListener(new MyInfoRefreshClickListener(this));
	
		attentionCountText.setOnClickListener(new MyInfoAttentionClickListener(this));
		fanCountText.setOnClickListener(new MyInfoFanceClickListener(this));
		
		// Set before reloadInfo so that the handler exists when the load thread starts.
		messageHandler = new MyInfoHandler(this);
		reloadInfo();
	}
    
    
    
}
