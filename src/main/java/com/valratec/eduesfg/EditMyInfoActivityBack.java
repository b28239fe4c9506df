/*
 * Runs the profile-editing screen: onCreate fills the form from the launching intent, and the
 * EditMyInfoBack… listener classes call back into the static helpers here to pick and crop a head
 * image, record a voice clip, choose subjects and save. Saving copies the widgets into a
 * UserProfile and starts an upload thread. uploadProfile then sends the profile as a plain GET or,
 * when headImagePath or recordedVoicePath is set, as a POST of marker-framed file bytes. Results
 * reach the screen only as messages on the static uiHandler (665 at start, 768 on success, 769
 * with an error text in obj), so onCreate must assign it before any upload runs.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.valratec.define.DialogFactory;
import com.valratec.define.ImageLoaderCallback;
import com.valratec.define.ImageLoader;
import com.valratec.define.UserProfile;
import com.valratec.define.VoiceIconCallback;

public class EditMyInfoActivityBack extends Activity 
{   
	private static String HEX_DIGITS = "0123456789ABCDEF";
	/**
	 * Static so the upload code can post to it; it stays null until onCreate creates
	 * EditMyInfoBackSaveHandler, and every sendMessage in uploadProfile depends on that having
	 * happened.
	 */
	static Handler uiHandler = null;
	private ScrollView scrollView;
	private ImageView userFaceView;
	
	private Button editHeadButton;
	RelativeLayout voiceLayout;
	Button voiceButton;
	private Button saveButton;
	
	private RelativeLayout goodAtLayout;
	private RelativeLayout notGoodAtLayout;
	private RelativeLayout intentionLayout;
	private RelativeLayout locationArea;
	private Button locationButton;
	
	TextView goodAtText;
	TextView notGoodAtText;
	TextView intentionText;
	TextView locationText;
	
	SharedPreferences prefs;

	RelativeLayout recordLayout;
	TextView voiceTimeText;
	EditText nameEdit;
	EditText ageEdit;
	EditText introductionEdit;
	EditText studyEdit;
	EditText jobEdit;
	
	Spinner sexSpinner;
	Spinner identitySpinner;
	Spinner educationSpinner;
	Spinner studentSpinner;
	Spinner teacherSpinner;

	ImageView voiceShowView;
	ImageView voiceIcon;
	/**
	 * Built during field initialisation with this activity, so it exists before onCreate attaches
	 * it to recordLayout.
	 */
	private EditMyInfoBackRecordTouchListener recordTouchListener = new EditMyInfoBackRecordTouchListener(this);
	
	Date recordStartDate;
	Date recordEndDate;
	long recordStartMillis;
	long recordEndMillis;
	long recordDurationMillis;
	boolean recording;
	/**
	 * startRecording creates a recorder only while this is null, so it must be nulled again (see
	 * clearRecorder) before another recording can start.
	 */
	MediaRecorder recorder;
	private MediaPlayer player;
	String accountId;
	
	private AudioManager audioManager;
	
	/**
	 * The file whose bytes uploadProfile reads for the voice block. startRecording points it at
	 * the new recording; onCreate otherwise points it at the cached copy of the existing voice
	 * under voiceTempDir.
	 */
	public String voiceFilePath = "";
	private com.baidu.location.e locationClient;
	
	/**
	 * Filled from the intent extras in onCreate; saveCurrentProfile reuses only its voice time,
	 * because no widget edits that value.
	 */
	UserProfile userInfo = new UserProfile(); 
	
	private ImageLoader avatarLoader = new ImageLoader();
	
	private String pendingName = "";
	private String pendingHead = "";
	private String pendingVoice = "";
	private String pendingVoiceTime = "";
	private String pendingAge = "";
	private String pendingSex = "";
	private String pendingIntro = "";
	private String pendingSchool = "";
	private String pendingJob = "";
	private String pendingArea = "";
	private String pendingGoodAt = "";
	private String pendingNotGoodAt = "";
	private String pendingIntention = "";

	/**
	 * When non-empty, this replaces the profile's voice time as the audiotime query value in both
	 * upload branches.
	 */
	String audioDuration = "";
	
	//拍照编辑头像
	File imageFile = new File(Environment.getExternalStorageDirectory(),
			new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg");
	/**
	 * Set by uploadProfile: 101 when there is no new file, 102 for image only, 103 for voice only,
	 * 104 for both; the POST branch then opens files and writes the body according to this value.
	 */
	private int uploadMode = 0;
	/**
	 * Stays null until a crop result is saved successfully; a non-null value selects an upload
	 * mode that sends the image.
	 */
	private String headImagePath = null;
	/**
	 * Request codes for startActivityForResult; onActivityResult also handles the literal codes 4,
	 * 5 and 6 for the location, good-at and not-good-at pickers.
	 */
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_GALLERY = 2;
	private final int REQUEST_CROP = 3;
	
	//选择列表
	boolean[] goodAtChecked = new boolean[21];
	/**
	 * Each of these arrays is handed to setMultiChoiceItems in onCreateDialog as the initial tick
	 * state, and the dialog writes each tick back into the same array, so choices persist between
	 * openings.
	 */
	boolean[] notGoodAtChecked = new boolean[21];
	boolean[] intentionChecked = new boolean[2];

	//定义SD卡路径
	private String sendingTempDir = Environment.getExternalStorageDirectory() + "/studyhub/sendingtemp";
	/**
	 * Folder that saveBitmapToFile writes the cropped head image into; that method creates it on
	 * demand, while onCreate only creates sendingTempDir.
	 */
	private String compressTempDir = Environment.getExternalStorageDirectory() + "/studyhub/yasuotemp"; 
	/**
	 * The trailing slash matters because onCreate appends a file name directly to this string.
	 */
	private String voiceTempDir = Environment.getExternalStorageDirectory() + "/studyhub/voicetemp/"; 

	private Bitmap avatarBitmap = null; 

	//定义录音文件路径标识
	public String recordedVoicePath = "";
	
	//语音开始标志
	boolean voicePlaying = false;
	
	//定义上传线程
	private Thread uploadThread = null;
	
	//http请求协议配置信息
	String boundaryPrefix = "--";
	String lineEnd = "\r\n";

	/**
	 * These markers surround the raw image bytes in the POST body; the body is not multipart, so
	 * the markers alone delimit the parts.
	 */
	String imageBeginMarker = "#IMGBEGIN#";
	String imageEndMarker = "#IMGEND#";
	
	/**
	 * Same framing for the voice bytes; in mode 104 the voice block follows the image block.
	 */
	String voiceBeginMarker = "#VOICEBEGIN#";
	String voiceEndMarker = "#VOICEEND#";
	
	//资料修改进度提示对话框
	ProgressDialog progressDialog = null;
	
	//退出对话框
	private Dialog exitDialog = null;
	
	//状态消息
	private String lastError = "";
	
	//第一次启动标记
	boolean firstLaunch = true;
	
	// 录音对话框
	Dialog recordDialog = null;
	
	/**
	 * 计算图片质量
	 */
	private static int calculateJpegQuality(Bitmap bp)	{
		// Measures the bitmap by compressing it once at quality 100 into memory, then scales the
		// quality down only for large results.
		int maxJPEGSize = 50000;  
		ByteArrayOutputStream os = new ByteArrayOutputStream();  
		bp.compress(Bitmap.CompressFormat.JPEG, 100, os);  
		byte[] b = os.toByteArray();  
		
		// Worked example: a 2,000,000-byte JPEG gives 2,000,000 × 0.4099341 / 1024 ≈ 800.65, which
		// exceeds 500, so quality = (int)(50000 / 800.65) = 62. Anything below about 1.25 million
		// bytes keeps quality 100.
		float rate = ((float)b.length) * 0.4099341f;
		rate /= 1024;
		if (rate > 500){
			return (int)((float)maxJPEGSize / rate);
		}
		else{	
			return 100;
		}
	}
	
	/**
	 * 保存Bitmap文件
	 */
	private String saveBitmapToFile(String fileName, Bitmap bp) {
		// Returns the written path, or null when external storage is not mounted or any write step
		// fails; the caller stores that result directly in headImagePath.
		String filePath = null;
		OutputStream os = null;

		try{
			//1.构建存储路径
			String fileDirectory = this.compressTempDir;
			
			//2.检查SD卡和所需目录
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File sdCardDir = null;
				Log.v("", "fileDirectory === " + fileDirectory);
				sdCardDir = new File(fileDirectory);
				if (!sdCardDir.exists()) {
					sdCardDir.mkdirs();
				}
				Log.v("", "path.exists() === " + sdCardDir.exists());

				// An existing file is deleted and recreated before writing, so both branches end
				// with a freshly written JPEG at the quality from calculateJpegQuality.
				File image = new File(fileDirectory + "/" + fileName);
				if(!image.exists()){
					try {					
						image.createNewFile();
						os = new FileOutputStream(image);
						int quality = calculateJpegQuality(bp);
						bp.compress(Bitmap.CompressFormat.JPEG, quality, os);
						os.flush();
						os.close();
						// Set only after the compress, flush and close succeed, so a failed write
						// leaves the method returning null.
						filePath = fileDirectory + "/" + fileName;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e){
						e.printStackTrace();
					} catch (OutOfMemoryError e){
						e.printStackTrace();
					}
				}
				else{
					deleteRecursively(image);
					try {					
						image.createNewFile();
						os = new FileOutputStream(image);
						int quality = calculateJpegQuality(bp);
						bp.compress(Bitmap.CompressFormat.JPEG, quality, os);
						os.flush();
						os.close();
						filePath = fileDirectory + "/" + fileName;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e){
						e.printStackTrace();
					} catch (OutOfMemoryError e){
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){e.printStackTrace();}
	
		return filePath;
	}

	/**
	 * 编辑头像调用系统截图程序
	 * 
	 * @param uri
	 */
	private void startCropActivity(Uri uri) {
		// Asks the system cropper for a square 1:1 crop scaled to 500 × 500; the result arrives in
		// onActivityResult under REQUEST_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		// return-data makes the cropper put the Bitmap itself into the result extras under "data",
		// which the REQUEST_CROP case reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 显示录音提示对话框
	 */
	static void showRecordingDialog(EditMyInfoActivityBack back) {
		// Any dialog still referenced is dismissed first, so at most one recording dialog is held
		// at a time.
		if (back.recordDialog != null) {
			back.recordDialog.dismiss();
			back.recordDialog = null;
		}
		back.recordDialog = DialogFactory.createLoadingDialog(back, "正在录音...");
		back.recordDialog.show();
	}

	/**
	 * 删除文件或文件夹
	 * 
	 * @param file
	 */
	private void deleteRecursively(File file) {
		// Depth-first: a directory's children are removed before the directory itself, because
		// File.delete fails on a non-empty directory.
		File[] children;
		if (file.exists() == true) {
			if (file.isFile()) {
				file.delete();
			} else {
				if (file.isDirectory()) {
					children = file.listFiles();
					for (int i = 0; i < children.length; i++) {
						deleteRecursively(children[i]);
					}
				}
			}
			file.delete();
		}
	}

	/**
	 * 上传个人资料，有头像或录音时以POST附带文件
	 */
	private boolean uploadProfile(UserProfile aUserProfile) {
		
		//根据文件选择上传模式
		if (headImagePath == null && recordedVoicePath == "") {
			
			//没有头像和语音
			uploadMode = 101;

			//进入上传状态，显示进度条
			Message workStartMessage = new Message();
			// Posted before any encoding or network work, so the screen can show its progress
			// state even when encoding fails immediately afterwards.
			workStartMessage.what = 665;
			uiHandler.sendMessage(workStartMessage);

			//临时编码变量
			String userId;
			String nickName;
			String age;
			String gender;
			String location;
			String itext;
			String college;
			String eduLevel;
			String occu;
			String identity;
			String goodAt;
			String acceptOffStudy;
			String notGoodAt;
			String acceptOffTeach;
			String intention;
			String voiceTime;

			try {
				// Every getter must return a non-null string, because URLEncoder.encode would
				// throw on null and only UnsupportedEncodingException is caught here.
				userId = URLEncoder.encode(aUserProfile.getUserId(), "UTF8");
				nickName = URLEncoder.encode(aUserProfile.getNickName(), "UTF8");
				age = URLEncoder.encode(aUserProfile.getRealAge(), "UTF8");
				gender = URLEncoder.encode(aUserProfile.getRealSex(), "UTF8");
				location = URLEncoder.encode(aUserProfile.getRealLocation(), "UTF8");
				itext = URLEncoder.encode(aUserProfile.getRealIntroduction(), "UTF8");
				college = URLEncoder.encode(aUserProfile.getRealSchool(), "UTF8");
				eduLevel = URLEncoder.encode(aUserProfile.getRealEducation(), "UTF8");
				occu = URLEncoder.encode(aUserProfile.getRealJob(), "UTF8");
				identity = URLEncoder.encode(aUserProfile.getRealIdentity(), "UTF8");
				goodAt = URLEncoder.encode(aUserProfile.getRealSubjectGood(), "UTF8");
				notGoodAt = URLEncoder.encode(aUserProfile.getRealSubjectNeedTrain(), "UTF8");
				acceptOffStudy = URLEncoder.encode(aUserProfile.getRealAcceptOffStudy(), "UTF8");
				acceptOffTeach = URLEncoder.encode(aUserProfile.getRealAcceptOffTeach(), "UTF8");
				intention = URLEncoder.encode(aUserProfile.getIntention(), "UTF8");
				voiceTime = URLEncoder.encode(aUserProfile.getVoiceTime(), "UTF8");
			} catch (UnsupportedEncodingException ueex) {
				ueex.printStackTrace();
				
				//回调UI线程
				Message uiMsg = new Message();
				uiMsg.what = 769;
				uiMsg.obj = "字符编码异常,保存失败";
				uiHandler.sendMessage(uiMsg);
				
				return false;
			}
			// savetype tells the server which parts arrive: 3 here with no file, and 1, 2 or 0 in
			// the POST branch for image, voice or both.
			String savetype = "3";
			// All profile fields travel in the query string, in this branch and in the POST branch
			// alike; audiotime takes audioDuration unless that is empty.
			String postUrl = "http://www.studyhub.example/webservice/sns.ashx?type=setuserdetail&userid="
				+ userId
				+ "&name="
				+ nickName
				+ "&age="
				+ age
				+ "&sex="
				+ gender
				+ "&area="
				+ location
				+ "&desc="
				+ itext
				+ "&school="
				+ college
				+ "&degree="
				+ eduLevel
				+ "&job="
				+ occu
				+ "&capacity="
				+ identity
				+ "&exceptField="
				+ goodAt
				+ "&needField="
				+ notGoodAt
				+ "&isAcceptOffLineStudy="
				+ acceptOffStudy
				+ "&isAcceptOffLineTeach="
				+ acceptOffTeach
				+ "&teachOrStudy="
				+ intention
				+ "&savetype="
				+ savetype
				+ "&audiotime=" 
				+ (audioDuration.equals("") ? voiceTime : audioDuration);

			String serverAckString;
			try {
				// A connect or read failure, including an error status that makes getInputStream
				// throw, is reported as a 769 network error and returns false.
				HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				byte[] serverResponseBytes = readStreamToBytes(conn.getInputStream());
				serverAckString = new String(serverResponseBytes);
			} catch (Exception ex) {
				//服务器连接错误
				Message uiMsg = new Message();
				uiMsg.what = 769;
				uiMsg.obj = "服务器连接失败,请检查网络";
				uiHandler.sendMessage(uiMsg);
				ex.printStackTrace();
				
				return false;
			}
			
			String msg, check;
			try {
				// The reply must be JSON containing both "msg" and "check"; getString throws when
				// either key is missing, even when msg is "success", and that is handled as a
				// format error.
				JSONObject rootObject = new JSONObject(serverAckString);

				msg = rootObject.getString("msg");
				check = rootObject.getString("check");

				if (msg.equals("success")) {
					//通知UI，消息对话框
					Message workSuccessMessage = new Message();
					workSuccessMessage.what = 768;
					uiHandler.sendMessage(workSuccessMessage);

					return true;
				} else {
					// A check value of "niname" gets the nickname-taken message; any other failure
					// gets the generic save-failed text.
					if (check.equals("niname")) {
						Message uiMsg = new Message();
						uiMsg.what = 769;
						uiMsg.obj = "该昵称已被占用";
						uiHandler.sendMessage(uiMsg);
					} else {
						Message uiMsg = new Message();
						uiMsg.what = 769;
						uiMsg.obj = "抱歉,资料保存失败";
						uiHandler.sendMessage(uiMsg);
					}
					
					return false;
				}
			} catch (JSONException jex) {
				System.out.println("Something wrong...");
				jex.printStackTrace();
				
				//解析服务器端报文出错
				Message uiMsg = new Message();
				uiMsg.what = 769;
				uiMsg.obj = "返回格式错误,资料保存失败";
				uiHandler.sendMessage(uiMsg);
				
				return false;
			}
		} else {
			
			//有文件需要传，按文件类型确定保存方式
			String savetype;
			String mimeType;
			
			// Mode selection: image only gives 102, voice only gives 103, and both present gives
			// 104 with a zip content type.
			if (headImagePath != null && recordedVoicePath.equals("")) {
				uploadMode = 102;
				savetype = "1";
				mimeType = "image/jpeg";
			} else if (headImagePath == null && !recordedVoicePath.equals("")) {
				uploadMode = 103;
				savetype = "2";
				mimeType = "audio/mp3";
			} else {
				uploadMode = 104;
				savetype = "0";
				mimeType = "application/x-zip-compressed";
			}
			
			// Holds the connection that the retry loop last opened, so every exit path below can
			// disconnect it.
			HttpURLConnection conn1 = null;

			//进入上传状态，显示进度条
			Message workStartMessage = new Message();
			workStartMessage.what = 665;
			uiHandler.sendMessage(workStartMessage);
			
			String userId;
			String nickName;
			String age;
			String gender;
			String location;
			String itext;
			String college;
			String eduLevel;
			String occu;
			String identity;
			String goodAt;
			String acceptOffStudy;
			String notGoodAt;
			String acceptOffTeach;
			String intention;
			String voiceTime;
			
			try {
				userId = URLEncoder.encode(aUserProfile.getUserId(), "UTF8");
				nickName = URLEncoder.encode(aUserProfile.getNickName(), "UTF8");
				age = URLEncoder.encode(aUserProfile.getRealAge(), "UTF8");
				gender = URLEncoder.encode(aUserProfile.getRealSex(), "UTF8");
				location = URLEncoder.encode(aUserProfile.getRealLocation(), "UTF8");
				itext = URLEncoder.encode(aUserProfile.getRealIntroduction(), "UTF8");
				college = URLEncoder.encode(aUserProfile.getRealSchool(), "UTF8");
				eduLevel = URLEncoder.encode(aUserProfile.getRealEducation(), "UTF8");
				occu = URLEncoder.encode(aUserProfile.getRealJob(), "UTF8");
				identity = URLEncoder.encode(aUserProfile.getRealIdentity(), "UTF8");
				goodAt = URLEncoder.encode(aUserProfile.getRealSubjectGood(), "UTF8");
				notGoodAt = URLEncoder.encode(aUserProfile.getRealSubjectNeedTrain(), "UTF8");
				acceptOffStudy = URLEncoder.encode(aUserProfile.getRealAcceptOffStudy(), "UTF8");
				acceptOffTeach = URLEncoder.encode(aUserProfile.getRealAcceptOffTeach(), "UTF8");
				intention = URLEncoder.encode(aUserProfile.getIntention(), "UTF8");
				voiceTime = URLEncoder.encode(aUserProfile.getVoiceTime(), "UTF8");
			} catch (UnsupportedEncodingException ueex) {
				ueex.printStackTrace();
				
				//通知主界面
				Message uiMsg = new Message();
				uiMsg.what = 769;
				uiMsg.obj = "编码错误,资料保存失败";
				uiHandler.sendMessage(uiMsg);
				
				return false;
			}
			
			String postUrl = "http://www.studyhub.example/webservice/sns.ashx?type=setuserdetail&userid="
					+ userId
					+ "&name="
					+ nickName
					+ "&age="
					+ age
					+ "&sex="
					+ gender
					+ "&area="
					+ location
					+ "&desc="
					+ itext
					+ "&school="
					+ college
					+ "&degree="
					+ eduLevel
					+ "&job="
					+ occu
					+ "&capacity="
					+ identity
					+ "&exceptField="
					+ goodAt
					+ "&needField="
					+ notGoodAt
					+ "&isAcceptOffLineStudy="
					+ acceptOffStudy
					+ "&isAcceptOffLineTeach="
					+ acceptOffTeach
					+ "&teachOrStudy="
					+ intention
					+ "&savetype="
					+ savetype
					+ "&audiotime=" 
					+ (audioDuration.equals("") ? voiceTime : audioDuration);				
		
			// Both file copies below stream through this 1 KiB buffer instead of loading whole
			// files into memory.
			byte[] chunkBuffer = new byte[1024];
			FileInputStream imageInputStream = null;
			FileInputStream voiceInputStream = null;
			try {
				//头像文件
				File imageFile;
				
				//语音文件
				File voiceFile;
				
				//头部各块长度
				long imageHeaderLength = 0;
				long imageFooterLength = 0;
				long voiceHeaderLength = 0;
				long voiceFooterLength = 0;

				//文件总长度
				long imageFileLength = 0;
				long voiceFileLength = 0;
				
				// The final else covers mode 103. A missing file throws FileNotFoundException
				// here, which the outer catch reports as a server connection failure.
				if (uploadMode == 104) {
					imageFile = new File(headImagePath);
					voiceFile = new File(voiceFilePath);
					imageInputStream = new FileInputStream(imageFile);
					voiceInputStream = new FileInputStream(voiceFile);

					imageHeaderLength = imageBeginMarker.length();
					imageFooterLength = imageEndMarker.length();
					voiceHeaderLength = voiceBeginMarker.length();
					voiceFooterLength = voiceEndMarker.length();
					imageFileLength = imageFile.length();
					voiceFileLength = voiceFile.length();
				} else if (uploadMode == 102) {
					imageFile = new File(headImagePath);
					imageInputStream = new FileInputStream(imageFile);

					imageHeaderLength = imageBeginMarker.length();
					imageFooterLength = imageEndMarker.length();
					imageFileLength = imageFile.length();
					voiceInputStream = null;
				} else {
					voiceFile = new File(voiceFilePath);
					voiceInputStream = new FileInputStream(voiceFile);

					voiceHeaderLength = voiceBeginMarker.length();
					voiceFooterLength = voiceEndMarker.length();
					voiceFileLength = voiceFile.length();
					imageInputStream = null;
				}
				
				// Up to three attempts to open a connection and get its output stream; a
				// successful attempt sets connected to 1, and the continue then fails the loop
				// test, ending the loop.
				int retry = 3;
				int connected = 0;
				OutputStream dop = null;
				
				while(retry-- > 0 && connected == 0){
						try {
							HttpURLConnection attemptConn = (HttpURLConnection) new URL(postUrl).openConnection();
							try{
								attemptConn.setConnectTimeout(120000);
								attemptConn.setReadTimeout(12000);
								attemptConn.setRequestProperty("connection", "keep-alive");
								attemptConn.setRequestProperty("accept", "text/xml;text/html");
								attemptConn.setRequestProperty("Content-Type",	mimeType + ";charset=utf-8");
								// Chunk length 0 selects the default chunk size, so the body can
								// stream without knowing its total length up front.
								attemptConn.setChunkedStreamingMode(0);
								attemptConn.setRequestMethod("POST"); 
								attemptConn.setDoOutput(true); 
							    attemptConn.setDoInput(true); 
							    dop = attemptConn.getOutputStream();	
							    connected = 1;
							    conn1 = attemptConn;
							    continue;
							}catch(Exception e1){
								
							}
							conn1 = attemptConn;
						} catch(Exception em){
							
						}
						
						// Reached only when an attempt failed: its connection is dropped before
						// the next try.
						if(conn1 != null){
							conn1.disconnect();
						}
						
						connected = 0;
				}
				
				// All three attempts failed, so the save is reported as failed without sending any
				// body.
				if(connected == 0){
					
					Message uiMsg = new Message();
					uiMsg.what = 769;
					uiMsg.obj = "网络无法打开,保存失败";
					uiHandler.sendMessage(uiMsg);
					
					if(conn1 != null){
						conn1.disconnect();
					}
					
					return false;
				}
				
				int bytesRead = 0;
				
				// Example body for mode 104: "#IMGBEGIN#", the image bytes, "#IMGEND#",
				// "#VOICEBEGIN#", the voice bytes, "#VOICEEND#". Modes 102 and 103 write only
				// their own block.
				if (this.uploadMode == 104) {
					//头部图片
					dop.write(imageBeginMarker.getBytes());		
					while ((bytesRead = imageInputStream.read(chunkBuffer)) != -1) {
						dop.write(chunkBuffer, 0, bytesRead);
					}
					imageInputStream.close();
					dop.write(imageEndMarker.getBytes());
					
					//头部语音
					dop.write(voiceBeginMarker.getBytes());
					while ((bytesRead = voiceInputStream.read(chunkBuffer)) != -1) {
						dop.write(chunkBuffer, 0, bytesRead);
					}
					voiceInputStream.close();
					
					dop.write(voiceEndMarker.getBytes());

				} else if (this.uploadMode == 102) {
					dop.write(imageBeginMarker.getBytes());
					while ((bytesRead = imageInputStream.read(chunkBuffer)) != -1) {
						dop.write(chunkBuffer, 0, bytesRead);
					}
					
					imageInputStream.close();
					dop.write(imageEndMarker.getBytes());
				} else if (this.uploadMode == 103) {
					dop.write(voiceBeginMarker.getBytes());
					while ((bytesRead = voiceInputStream.read(chunkBuffer)) != -1) {
						dop.write(chunkBuffer, 0, bytesRead);
					}
					
					voiceInputStream.close();
					dop.write(voiceEndMarker.getBytes());
				}
				
				dop.flush();
				dop.close();
				
				// The reply is read only after the body is flushed and closed, which completes the
				// chunked request.
				DataInputStream dai = new DataInputStream(conn1.getInputStream());
				byte[] serverResponseBytes = this.readStreamToBytes(dai);
				String serverAckString = new String(serverResponseBytes);
				String msg1, check;
				dai.close();
				try {
					JSONObject rootObject = new JSONObject(serverAckString);
					msg1 = rootObject.getString("msg");
					check = rootObject.getString("check");

					if (msg1.equals("success")) {
						//返回成功提示
						Message workSuccessMessage = new Message();
						workSuccessMessage.what = 768;
						uiHandler.sendMessage(workSuccessMessage);

						if(conn1 != null){
							conn1.disconnect();
						}
						
						return true;
					}
					
					if (check.equals("niname")) {
						Message uiMsg = new Message();
						uiMsg.what = 769;
						uiMsg.obj = "该昵称已被占用";
						uiHandler.sendMessage(uiMsg);
					} else {
						Message uiMsg = new Message();
						uiMsg.what = 769;
						uiMsg.obj = "抱歉,资料保存失败";
						uiHandler.sendMessage(uiMsg);
					}
					if(conn1 != null){
						conn1.disconnect();
					}
					return false;
				} catch (JSONException jex) {
					jex.printStackTrace();
				
					//调用资料保存状态显示
					Message uiMsg = new Message();
					uiMsg.what = 769;
					uiMsg.obj = "抱歉,资料保存失败";
					uiHandler.sendMessage(uiMsg);
				}
				
				// Only a reply that failed JSON parsing gets here; it then falls out of the try
				// and reaches the final failure message below.
				if(conn1 != null){
					conn1.disconnect();
				}
				
			} catch (Exception ex) {
				//通信连接失败
				ex.printStackTrace();
				
				//调用资料保存状态显示
				Message uiMsg = new Message();
				uiMsg.what = 769;
				uiMsg.obj = "服务器连接失败,请检查网络";
				uiHandler.sendMessage(uiMsg);
				
				if(conn1 != null){
					conn1.disconnect();
				}
				
				return false;
			} finally {
				try {
					if (imageInputStream != null) imageInputStream.close();
					if (voiceInputStream != null) voiceInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		
		//保存未成功
		Message uiMsg = new Message();
		uiMsg.what = 769;
		uiMsg.obj = "抱歉,资料保存失败";
		uiHandler.sendMessage(uiMsg);
		
		return false;
	}

	/**
	 * Static entry point that lets companion classes, such as the upload thread, run the private
	 * upload on a given activity.
	 */
	static boolean saveProfile(EditMyInfoActivityBack back, UserProfile profile) {
		return back.uploadProfile(profile);
	}

	/**
	 * 从流中读出所有字节
	 * 
	 * @param theInputStream
	 * @return
	 */
	private static byte[] readStreamToBytes(InputStream theInputStream)
			throws IOException {
		// Reads until end of stream and always closes the input stream, even when a read throws.
		ByteArrayOutputStream theOutput = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;

		try {
		while ((len = theInputStream.read(buffer)) != -1) {
			theOutput.write(buffer, 0, len);
		}
		} finally {
			theInputStream.close();
		}

		return theOutput.toByteArray();
	}

	static void clearRecorder(EditMyInfoActivityBack back) {
		// Only clears the field; it neither stops nor releases the recorder, but it lets the next
		// startRecording create a new one.
		back.recorder = null;
	}

	/**
	 * 关闭录音提示对话框
	 */
	static void dismissRecordingDialog(EditMyInfoActivityBack back) {
		// Safe to call when no dialog is showing; the field is reset so showRecordingDialog starts
		// clean.
		if (back.recordDialog != null) {
			back.recordDialog.dismiss();
			back.recordDialog = null;
		}
	}

	/**
	 * 选择头像来源：拍照或相册
	 */
	static void showHeadImageDialog(EditMyInfoActivityBack back) {
		// The positive button starts the camera path and the negative button the gallery path;
		// both results come back through onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(back);
		builder.setTitle("头像设置");
		builder.setPositiveButton("拍照", new EditMyInfoBackTakePhotoClickListener(back)).setNegativeButton("相册", new EditMyInfoBackPickPhotoClickListener(back)).show();
	}

	/**
	 * 收集界面上的资料并启动上传线程
	 */
	static void saveCurrentProfile(EditMyInfoActivityBack back) {
		// getSelectedItem needs the spinner adapters that onCreate installs, and all text is taken
		// as it stands, with no validation here.
		UserProfile profile = new UserProfile();
		profile.setUserId(back.accountId);
		profile.setNickName(back.nameEdit.getText().toString());
		profile.setRealAge(back.ageEdit.getText().toString());
		profile.setRealSex(back.sexSpinner.getSelectedItem().toString());
		profile.setRealLocation(back.locationText.getText().toString());
		profile.setIntention(back.intentionText.getText().toString());
		profile.setRealIntroduction(back.introductionEdit.getText().toString());
		profile.setRealSchool(back.studyEdit.getText().toString());
		profile.setRealEducation(back.educationSpinner.getSelectedItem().toString());
		profile.setRealJob(back.jobEdit.getText().toString());
		profile.setRealIdentity(back.identitySpinner.getSelectedItem().toString());
		profile.setRealSubjectGood(back.goodAtText.getText().toString());
		profile.setRealSubjectNeedTrain(back.notGoodAtText.getText().toString());
		profile.setRealAcceptOffStudy(back.studentSpinner.getSelectedItem().toString());
		profile.setRealAcceptOffTeach(back.teacherSpinner.getSelectedItem().toString());
		profile.setVoiceTime(back.userInfo.getVoiceTime());
		// The upload runs on this thread rather than the UI thread; it reports back only through
		// uiHandler messages.
		new EditMyInfoBackUploadThread(back, profile).start();
	}

	public final void startRecording() {
		// A second call while a recorder exists does nothing, so a recording cannot be restarted
		// until clearRecorder runs.
		if (recorder == null) {
			
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// Setting recordedVoicePath as well makes the next upload include the voice block,
			// using mode 103 or 104.
			voiceFilePath = Environment.getExternalStorageDirectory().getPath() + "/studyhub/sending.mp3";
			recordedVoicePath = voiceFilePath;
			
			//传递用文件
			recorder.setOutputFile(voiceFilePath);
			
			try {
				recorder.prepare();
			} catch (Exception ex) {
				ex.printStackTrace();
				recorder.release();
				recorder = null;
				return;
			}

			recorder.start();
			recording = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// resultCode is not checked here; the cropper is simply pointed at imageFile, the path
		// expected to hold the camera photo.
		case REQUEST_CAMERA:
			Uri imageUri = Uri.fromFile(imageFile);
			startCropActivity(imageUri);
			break;

		case REQUEST_GALLERY:
			// A cancelled gallery pick returns null data, so nothing happens.
			if (data != null) {
				startCropActivity(data.getData());
			}
			break;

		case REQUEST_CROP:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					// When saving fails, imagePath is null, so headImagePath becomes null and the
					// upload omits the image, although the preview still shows the crop.
					String imagePath = this.saveBitmapToFile("headimg.jpg", photo);
					
					headImagePath = imagePath;

					BitmapDrawable bd = new BitmapDrawable(photo);
					userFaceView.setImageDrawable(bd);
				}
			}
			break;
			
		// Code 4 carries a picked area under "location"; a null value leaves the current text
		// unchanged.
		case 4:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					String area = bundle.getString("location");
					if(area != null){
						locationText.setText(area);
					}
				}
			}
			break;
			
		// Code 5 updates the good-at text only when the "field" extra is non-null and non-empty.
		case 5:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					String goodAt = bundle.getString("field");
					if(goodAt != null && !goodAt.equals("") && !goodAt.equals("")){
						goodAtText.setText(goodAt);
					}
				}
			}
			break;

		case 6:
			// Code 6 also ignores a single space, so a blank selection keeps the previous
			// not-good-at text.
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					String notGoodAt = bundle.getString("field");
					if(notGoodAt != null && !notGoodAt.equals("") && !notGoodAt.equals(" ")){
						notGoodAtText.setText(notGoodAt);
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.editmyinfo);
		
		//初始化音量控制接口
		audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		
		scrollView = (ScrollView)findViewById(R.id.infosroll);
		userFaceView = (ImageView)findViewById(R.id.user_info_userface);
		

		editHeadButton = (Button)findViewById(R.id.edithead);
		voiceButton = (Button)findViewById(R.id.btnvoice);
		voiceLayout = (RelativeLayout)findViewById(R.id.voiceview);
		nameEdit = (EditText)findViewById(R.id.nameedit);
		ageEdit = (EditText)findViewById(R.id.ageedit);
		introductionEdit = (EditText)findViewById(R.id.introductionedit);
		studyEdit = (EditText)findViewById(R.id.studyedit);
		jobEdit = (EditText)findViewById(R.id.jobedit);
		voiceTimeText = (TextView)findViewById(R.id.voicetime);
		saveButton = (Button)findViewById(R.id.btn_save);
		
		//百度定位控件初始化
		this.locationButton = (Button)findViewById(R.id.btn_location);
		
		//点击控件初始化
		locationArea = (RelativeLayout)findViewById(R.id.locationarea);
		goodAtLayout = (RelativeLayout)findViewById(R.id.begoodatlayout);
		notGoodAtLayout = (RelativeLayout)findViewById(R.id.notgoodatlayout);
		intentionLayout = (RelativeLayout)findViewById(R.id.intentionlayout);
		
		intentionText = (TextView)findViewById(R.id.intentioncontent);
		goodAtText = (TextView)findViewById(R.id.begoodatcontent);
		notGoodAtText = (TextView)findViewById(R.id.notgoodatcontent);
		locationText = (TextView)findViewById(R.id.locationcontent);
		
		sexSpinner = (Spinner)findViewById(R.id.sex_spinner);
		identitySpinner = (Spinner)findViewById(R.id.identity_spinner);
		educationSpinner = (Spinner)findViewById(R.id.education_spinner);
		studentSpinner = (Spinner)findViewById(R.id.ifstudent_spinner);
		teacherSpinner = (Spinner)findViewById(R.id.ifteacher_spinner);
		
		//语音
		voiceShowView = (ImageView)findViewById(R.id.VoiceShow);
		voiceIcon = (ImageView)findViewById(R.id.ivvoice);
		recordLayout = (RelativeLayout)findViewById(R.id.recordvoice);
		
		//初始化录音区域为不可见
		recordLayout.setVisibility(View.INVISIBLE);
		
		//点击事件初始化
		saveButton.setOnClickListener(new EditMyInfoBackSaveClickListener(this));
		
		//百度定位按钮控制
		locationButton.setVisibility(View.INVISIBLE);
		
		editHeadButton.setOnClickListener(new EditMyInfoBackEditHeadClickListener(this));		
		voiceButton.setOnClickListener(new EditMyInfoBackVoiceButtonListener(this));
		locationArea.setOnClickListener(new EditMyInfoBackLocationClickListener(this));
		goodAtLayout.setOnClickListener(new EditMyInfoBackGoodAtClickListener(this));
		notGoodAtLayout.setOnClickListener(new EditMyInfoBackNotGoodAtClickListener(this));
		intentionLayout.setOnClickListener(new EditMyInfoBackIntentionClickListener(this));
		
		// 取得当前用户信息
		Intent bundledIntent = this.getIntent();
		Bundle thePack = bundledIntent.getExtras();
		
		// Every KEY_ extra must be present in the launching intent: a missing one makes getString
		// return null and the toString call throw.
		userInfo.setNickName(thePack.getString("KEY_USERNAME").toString());
		userInfo.setUserHead(thePack.getString("KEY_USERHEAD").toString());
		userInfo.setUserVoice(thePack.getString("KEY_USERVOICE").toString());
		userInfo.setVoiceTime(thePack.getString("KEY_USERVOICETIME").toString());
		userInfo.setRealAge(thePack.getString("KEY_USERAGE").toString());
		userInfo.setRealIntroduction(thePack.getString("KEY_USERINTRO").toString());
		userInfo.setRealSchool(thePack.getString("KEY_USERSCHOOL").toString());
		userInfo.setRealJob(thePack.getString("KEY_USERJOB").toString());
		userInfo.setRealLocation(thePack.getString("KEY_USERAREA").toString());
		userInfo.setRealSubjectGood(thePack.getString("KEY_USERBEGOODAT").toString());
		userInfo.setRealSubjectNeedTrain(thePack.getString("KEY_USERNOTGOODAT").toString());
		userInfo.setIntention(thePack.getString("KEY_USERINTENTION").toString());
		userInfo.setRealSex(thePack.getString("KEY_USERSEX").toString());		
		userInfo.setRealIdentity(thePack.getString("KEY_USERIDENTITY").toString());
		userInfo.setRealEducation(thePack.getString("KEY_USEREDU").toString());
		userInfo.setRealAcceptOffStudy(thePack.getString("KEY_USERSTUDENT").toString());
		userInfo.setRealAcceptOffTeach(thePack.getString("KEY_USERTEACHER").toString());
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to an empty account id when none is stored, and that empty value is then sent
		// as userid.
		accountId = prefs.getString("account_id", "");
		
		//设置性别选择  
		ArrayAdapter<CharSequence> sexAdapter = ArrayAdapter.createFromResource(
				this, R.array.sex, android.R.layout.simple_spinner_item);  
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
		sexSpinner.setAdapter(sexAdapter);  
		sexSpinner.setSelection(0);
		
		ArrayAdapter<CharSequence> identityAdapter = ArrayAdapter.createFromResource(
				this, R.array.identity, android.R.layout.simple_spinner_item); 
        identityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        identitySpinner.setAdapter(identityAdapter);
        
        ArrayAdapter<CharSequence> educationAdapter = ArrayAdapter.createFromResource(
				this, R.array.education, android.R.layout.simple_spinner_item); 
        educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        educationSpinner.setAdapter(educationAdapter);
        
        ArrayAdapter<CharSequence> studentAdapter = ArrayAdapter.createFromResource(
				this, R.array.studentagree, android.R.layout.simple_spinner_item); 
        studentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        studentSpinner.setAdapter(studentAdapter);
        
        ArrayAdapter<CharSequence> teacherAdapter = ArrayAdapter.createFromResource(
				this, R.array.teacheragree, android.R.layout.simple_spinner_item);         
        teacherAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        teacherSpinner.setAdapter(teacherAdapter);
		
		// 检查SD卡和创建上传用文件存放目录
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			// Created only when external storage is mounted; otherwise the toast warns that head
			// images and voice cannot be used.
			File sendingDir = new File(sendingTempDir);
			if (!sendingDir.exists()) {
				sendingDir.mkdirs();
			}
			
		} else {
			
			Toast.makeText(this, "您的手机未找到SD卡,无法上传头像和使用语音签名!", Toast.LENGTH_LONG).show();
		}
		
		//声音图标播放
		voiceIcon.setOnClickListener(new EditMyInfoBackVoiceIconListener(this));

		//头像点击
		userFaceView.setOnClickListener(new EditMyInfoBackHeadClickListener(this));
		
		//Touch事件监听
		scrollView.setOnTouchListener(new EditMyInfoBackScrollTouchListener(this));
		// The record area's touches go to recordTouchListener, while touches on the scroll view go
		// to their own listener.
		recordLayout.setOnTouchListener(recordTouchListener);
		
		//界面消息Handler
		uiHandler = new EditMyInfoBackSaveHandler(this);

		// 设置所有显示控件
		UserProfile theProfile = userInfo;
		nameEdit.setText(theProfile.getNickName());
		ageEdit.setText(theProfile.getRealAge());
		introductionEdit.setText(theProfile.getRealIntroduction());
		studyEdit.setText(theProfile.getRealSchool());
		jobEdit.setText(theProfile.getRealJob());
		locationText.setText(theProfile.getRealLocation());
		goodAtText.setText(theProfile.getRealSubjectGood());
		notGoodAtText.setText(theProfile.getRealSubjectNeedTrain());
		intentionText.setText(theProfile.getIntention());
		// The two single quotes are appended as a seconds marker after the stored voice time.
		voiceTimeText.setText(theProfile.getVoiceTime() + "''");
		
		//设定SPINNER
		if(theProfile.getRealSex().equals("女")){
			// Spinner positions follow the order of the string-array resources: "女" selects index
			// 1, and anything else selects index 0.
			sexSpinner.setSelection(1);
		}else{
			sexSpinner.setSelection(0);
		}
		
		// Identity mapping: "教师" gives 3, "在校学生" gives 1, "家长" gives 2, and any other value falls
		// back to 0.
		if(theProfile.getRealIdentity().equals("教师"))
			identitySpinner.setSelection(3);
		else if(theProfile.getRealIdentity().equals("在校学生"))
			identitySpinner.setSelection(1);
		else if(theProfile.getRealIdentity().equals("家长"))
			identitySpinner.setSelection(2);
		else
			identitySpinner.setSelection(0);
		
		// Education values map to indexes 0 through 6 in order, and any unrecognised value selects
		// index 7.
		if(theProfile.getRealEducation().equals("学前"))
			educationSpinner.setSelection(0);
		else if(theProfile.getRealEducation().equals("小学"))
			educationSpinner.setSelection(1);
		else if(theProfile.getRealEducation().equals("初中"))
			educationSpinner.setSelection(2);
		else if(theProfile.getRealEducation().equals("高中"))
			educationSpinner.setSelection(3);
		else if(theProfile.getRealEducation().equals("大学"))
			educationSpinner.setSelection(4);
		else if(theProfile.getRealEducation().equals("硕士"))
			educationSpinner.setSelection(5);
		else if(theProfile.getRealEducation().equals("博士"))
			educationSpinner.setSelection(6);
		else
			educationSpinner.setSelection(7);
		
		// Only the exact text "不接受" moves the student spinner to index 1, and only "接受" moves the
		// teacher spinner to index 1.
		if(theProfile.getRealAcceptOffStudy().equals("不接受"))
			studentSpinner.setSelection(1);
		else
			studentSpinner.setSelection(0);
		
		if(theProfile.getRealAcceptOffTeach().equals("接受"))
			teacherSpinner.setSelection(1);
		else 
			teacherSpinner.setSelection(0);
			
		// headCallback is already set here, even though it is declared at the end of the class,
		// because field initialisers run before onCreate.
		avatarLoader.load(0, theProfile.getUserHead(), userFaceView, this.headCallback);
		
		if (!theProfile.getUserVoice().equals("")) {
			// Example: a voice value "media/u7/clip.amr" splits into three parts, and its last two
			// are joined as "u7clip.amr" under voiceTempDir. A value without a slash keeps its
			// single part.
			String[] voiceLocalUrl = theProfile.getUserVoice().split("/");
			voiceFilePath = voiceTempDir
					+ ((voiceLocalUrl.length >= 2) ? (voiceLocalUrl[voiceLocalUrl.length - 2] + voiceLocalUrl[voiceLocalUrl.length - 1])
							: (voiceLocalUrl[voiceLocalUrl.length - 1]));
			// The voice icon and its layout are shown only when the profile already has a voice.
			voiceIcon.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
		} else {
			voiceIcon.setVisibility(View.INVISIBLE);
			voiceLayout.setVisibility(View.INVISIBLE);
		}
		
	    //初始化百度定位
        locationClient = new com.baidu.location.e(this);
        // locationListener is a field initialised at construction, so it is non-null when it is
        // registered here.
        locationClient.b(locationListener);

        if (locationClient != null && !locationClient.b()) {
        	com.baidu.location.k tempCon = new com.baidu.location.k();
            tempCon.a();
            tempCon.a("bd09ll");// 返回的定位结果是百度经纬度
            tempCon.c("com.baidu.location.service_v2.9");
            tempCon.d();
            tempCon.b("all");
            tempCon.b();
            tempCon.c();
            tempCon.e();
            locationClient.a(tempCon);
            locationClient.c();
        }
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1, 2 and 3 build the good-at, not-good-at and intention multi-choice dialogs, and
		// any other id returns null. Activity caches each dialog it creates, so the checked arrays
		// stay bound to it.
		AlertDialog.Builder builder;
		AlertDialog alertdialog = null;
		
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("擅长领域");
			EditMyInfoBackGoodAtItemListener goodAtListener = new EditMyInfoBackGoodAtItemListener(this);
			builder.setMultiChoiceItems(R.array.begoodat, goodAtChecked, goodAtListener);
			builder.setPositiveButton("确定", new EditMyInfoBackGoodAtConfirmListener(this));
			alertdialog = builder.create();
			break;
		case 2:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("需要辅导的领域");
			EditMyInfoBackNotGoodAtItemListener notGoodAtListener = new EditMyInfoBackNotGoodAtItemListener(this);
			builder.setMultiChoiceItems(R.array.notgoodat, notGoodAtChecked,notGoodAtListener);
			builder.setPositiveButton("确定", new EditMyInfoBackNotGoodAtConfirmListener(this));
			alertdialog = builder.create();
			break;
		case 3:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("使用意向");
			EditMyInfoBackIntentionItemListener intentionListener = new EditMyInfoBackIntentionItemListener(this);
			builder.setMultiChoiceItems(R.array.intention, intentionChecked,intentionListener);
			builder.setPositiveButton("确定", new EditMyInfoBackIntentionConfirmListener(this));
			alertdialog = builder.create();
			break;
		default:
			break;
		}
		return alertdialog;
	}

	@Override
	public void onDestroy(){
		
        if (locationClient != null) {
            locationClient.d();
        }
        
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	
		switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            	{
            		//弹出提示框：是否保存当前信息
            		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
            		dlgBuilder.setTitle("资料保存提示");
            		dlgBuilder.setMessage("是否保存当前资料");
            		dlgBuilder.setPositiveButton("保存", new EditMyInfoBackExitSaveListener(this));
            		dlgBuilder.setNegativeButton("不保存", new EditMyInfoBackExitDiscardListener(this));
            		this.exitDialog = dlgBuilder.create();
            		this.exitDialog.show();
            	}
                // The exit dialog decides between saving and discarding through its two listeners;
                // this method returns false without calling super.
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
            	// Volume keys adjust the music stream with on-screen UI and a sound, and return
            	// true so the key is consumed here.
            	this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            	return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            	return true;
            default:
                return false;
        }
	}
	
	//点击触屏其他位置时隐藏录音区域
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Called only for touches that no view consumed; it hides the record area and restores the
		// voice button's label.
		recordLayout.setVisibility(View.INVISIBLE);
		voiceButton.setText("语音签名");
		return true;
	}
	
	/**
	 * Created during field initialisation with this activity, so it is ready before onCreate
	 * registers it with locationClient.
	 */
	public EditMyInfoBackLocationListener locationListener = new EditMyInfoBackLocationListener(this);
	
	/**
	 * Passed to avatarLoader in onCreate together with the head image reference and userFaceView.
	 */
	ImageLoaderCallback headCallback = new EditMyInfoBackHeadImageCallback(this);	
	VoiceIconCallback voiceIconCallback = new EditMyInfoBackVoiceIconCallback(this);
}
