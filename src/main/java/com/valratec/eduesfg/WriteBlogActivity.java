/*
 * Lets a user compose a post of text, an image, a voice clip, or an image with voice, and send it
 * to a web service. onCreate binds the views, seeds the text from the launching intent's KEY_NAME,
 * KEY_TYPE and KEY_TYPEID extras, and installs the static handler. Listener objects built with
 * this activity call the open* helpers, which start pickers; onActivityResult folds their results
 * into contentEdit, typeId and imagePath. Recording fills voicePath. publishPost reads content,
 * imagePath, voicePath, audioTime, accountId and typeId to pick a send type, sends a GET or a raw
 * POST, and reports progress and outcome to the handler as messages 665, 768, 769 and 771. Images
 * are re-encoded into one temp directory and camera shots land in another, and onDestroy deletes
 * both.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valratec.define.VoiceIconCallback;
import com.valratec.define.VoicePlayerManager;

/**
 * Many fields are package-private, and several helpers are static methods that take the activity,
 * so other classes in this package can reach this state.
 */
public class WriteBlogActivity extends Activity {
	/**
	 * Static, so every instance shares it; each onCreate replaces it, and publishPost sends all
	 * its messages through whichever handler was installed last. It is null until the first
	 * onCreate.
	 */
	static Handler handler = null;
	private ImageButton cameraButton;
	private ImageButton albumButton;
	private ImageButton voiceButton;
	private ImageButton atPersonButton;
	private ImageButton topicButton;
	private ImageView backButton;
	private ImageView photoView;
	RelativeLayout voiceLayout;
	ImageView voiceShowView;
	ImageView voiceIconView;
	TextView voiceTimeView;
	TextView countView;
	private RelativeLayout classLayout;
	private TextView postButton;
	EditText contentEdit;
	private SharedPreferences prefs = null;
	private AudioManager audioManager;
	// 101-text, 102-image, 103-voice, 104-image and voice
	private int sendType = 0;
	/**
	 * publishPost dereferences this, so it must be set before a post; for file posts an empty
	 * value is replaced by a default caption.
	 */
	String content = null;
	/**
	 * Path of the compressed JPEG copy made in onActivityResult, or null when no image is attached
	 * or processing it failed; null versus non-null drives publishPost's choice of send type.
	 */
	String imagePath = null;
	/**
	 * Loaded from preferences in onCreate, defaulting to an empty string, and sent as the userid
	 * query parameter.
	 */
	private String accountId = null;
	ProgressDialog progressDialog = null;
	/**
	 * Set as a side effect of createPhotoFileName. Java runs field initializers in textual order,
	 * so this null initializer runs before photoFile's, and the name made for photoFile is the one
	 * left here.
	 */
	private String photoDirName = null;
	private String photoFileName = null;
	/**
	 * Camera photos are written here; the path is resolved once per instance at construction, and
	 * the directory is deleted with its contents in onDestroy.
	 */
	private String sendTempDir = Environment.getExternalStorageDirectory()
			+ "/eduapp/sendingtemp";
	/**
	 * Holds the re-encoded JPEGs written by saveCompressedBitmap; also deleted in onDestroy.
	 */
	private String compressTempDir = Environment.getExternalStorageDirectory()
			+ "/eduapp/yasuotemp";
	/**
	 * Only the initial target: openCamera replaces it with a freshly named file before each
	 * capture, and the camera result reads whichever file is current.
	 */
	File photoFile = new File(sendTempDir, createPhotoFileName());
	/**
	 * Decoded preview of the current image; it is recycled before being replaced, on a failed
	 * load, and in onDestroy.
	 */
	private Bitmap bitmap = null;
	Date voiceStartDate;
	Date voiceEndDate;
	long voiceStartTime;
	long voiceEndTime;
	long voiceDuration;
	private static String HEX_CHARS = "0123456789ABCDEF";
	/**
	 * Receives touchListener; it is hidden at start and again by any touch that reaches
	 * onTouchEvent.
	 */
	RelativeLayout recordVoiceLayout;

	MediaRecorder recorder = null;
	boolean recording = false;
	/**
	 * Sent verbatim as the audiotime query parameter; cleared when recording fails to start.
	 */
	String audioTime = "";
	MediaPlayer player = null;

	private BlogVoiceRecordTouchListener touchListener = new BlogVoiceRecordTouchListener(
			this);

	/**
	 * An empty string means no voice clip; startRecording sets the fixed output path and clears it
	 * again if the recorder fails to start.
	 */
	public String voicePath = "";
	boolean voicePlaying = false;
	private Thread recordThread = null;
	String separator = "--";
	String lineBreak = "\r\n";
	/**
	 * Markers written around the raw image and voice bytes in the POST body; publishPost also adds
	 * their lengths into its size totals.
	 */
	String imgBeginTag = "#IMGBEGIN#";
	String imgEndTag = "#IMGEND#";
	String voiceBeginTag = "#VOICEBEGIN#";
	String voiceEndTag = "#VOICEEND#";
	/**
	 * At most one dialog is tracked here: showRecordingDialog dismisses any previous one before
	 * replacing it, and dismissDialog clears it.
	 */
	Dialog dialog = null;
	private boolean uploading = false;
	private String name = "";
	private String type = "";
	/**
	 * Starts from the KEY_TYPEID extra and is replaced by the classid returned from the class
	 * picker (request 6); sent as typeid.
	 */
	String typeId = "";

	VoiceIconCallback voiceIconCallback = new WriteBlogVoiceIconCallback(this);

	/**
	 * Returns the text after the last '/', or null when the path has none; "/sdcard/DCIM/a.jpg"
	 * gives "a.jpg", with the extension kept.
	 */
	private static String getFileName(String pathandname) {

		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		String temp = null;
		if (start != -1) {
			temp = pathandname.substring(start + 1);
		} else {
			return null;
		}
		return temp;

	}

	/**
	 * Writes b as a JPEG named name into compressTempDir and returns its full path, or null when
	 * storage isn't mounted or any step fails. If a file of that name already exists, its path is
	 * returned without re-encoding, so picking a second picture with the same name reuses the
	 * first copy.
	 */
	private String saveCompressedBitmap(String name, Bitmap b) {
		int q = 100;
		String filename = null;
		String fileDirectory = compressTempDir;
		try {
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return filename;
			}
			Log.v("", "fileDirectory === " + fileDirectory);
			File path = new File(fileDirectory);
			if (!path.exists()) {
				path.mkdirs();
			}
			Log.v("", "path.exists() === " + path.exists());
			File myCaptureFile = new File(fileDirectory + "/" + name);
			if (!myCaptureFile.exists()) {
				try {
					myCaptureFile.createNewFile();
				} catch (IOException es) {
					es.printStackTrace();
					return filename;
				}
				OutputStream bos;
				try {
					bos = new FileOutputStream(myCaptureFile);
					ByteArrayOutputStream ms = new ByteArrayOutputStream();
					// This full-quality encode into memory only measures the output; its byte
					// count scales the quality of the real encode below.
					b.compress(Bitmap.CompressFormat.JPEG, 100, ms);

					// For a 2,000,000-byte first encode, size = 2,000,000 × 0.4099341 / 1024 ≈
					// 800.6, which is over 500, so q = (int)(50000 / 800.6) = 62. A size at or
					// under 500 keeps q at 100.
					float size = (float) ms.toByteArray().length
							* 0.4099341f
							/ 1024.0f;

					// lower the JPEG quality for large images
					if (size > 500) {
						q = (int) (50000.0f / size);
					}

					b.compress(Bitmap.CompressFormat.JPEG, q, bos);
					bos.flush();
					bos.close();
					return fileDirectory + "/" + name;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return filename;
				} catch (IOException e) {
					e.printStackTrace();
					return filename;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return filename;
				}
			} else {
				return fileDirectory + "/" + name;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return filename;
		}
	}

	/**
	 * Releases and drops the player if one exists and tells the user that playback stopped; with
	 * no player it does nothing, so repeated calls have no effect.
	 */
	static void stopPlayer(WriteBlogActivity activity) {
		if (activity.player != null) {
			activity.player.release();
			activity.player = null;
			Toast.makeText(activity, "已终止播放", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void finalize() {
	}

	/**
	 * Deletes children before the directory itself, since File.delete cannot remove a non-empty
	 * directory. A plain file reaches delete twice; the second call finds nothing to remove.
	 */
	private void deleteRecursively(File file) {
		if (!file.exists())
			return;

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		}
		file.delete();
	}

	/**
	 * Reads to end of stream in 1024-byte chunks and closes the source in finally, so the source
	 * is closed even when a read throws.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while ((len = inStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		} finally {
			inStream.close();
		}
		return bout.toByteArray();
	}

	/**
	 * Replaces any dialog already shown with a loading-style recording dialog, keeping the
	 * single-dialog rule for the dialog field.
	 */
	static void showRecordingDialog(WriteBlogActivity activity) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		activity.dialog = DialogFactory.createLoadingDialog(activity, "正在录音...");
		activity.dialog.show();
	}

	/**
	 * Same chunked read as readStream, but only the byte buffer is closed here; the source stream
	 * is left as it is.
	 */
	private static byte[] readAllBytes(InputStream inPutStream)
			throws IOException {
		ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inPutStream.read(buffer)) != -1) {
			outPutStream.write(buffer, 0, len);
		}

		outPutStream.close();
		return outPutStream.toByteArray();
	}

	/**
	 * Only drops the reference; it neither stops nor releases the recorder. Because startRecording
	 * checks for null, the next call builds a new recorder.
	 */
	static void clearRecorder(WriteBlogActivity activity) {
		activity.recorder = null;
	}

	/**
	 * The pattern yields IMG_, an eight-digit date, an underscore, a six-digit time and .jpg, so
	 * two calls in the same second give the same name. It also stores the name in photoFileName.
	 */
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		photoFileName = dateFormat.format(date) + ".jpg";
		return (dateFormat.format(date) + ".jpg");
	}

	/**
	 * Sends the draft and returns true only when the server replies with JSON whose msg is
	 * "success". With no image and no voice it sends a GET carrying only query parameters;
	 * otherwise it POSTs the file bytes between marker tags with the same query string. Outcomes
	 * also go to handler: 665 before network work, 768 on success, 769 with text in obj on
	 * failure, and 771 for an empty text-only post. Network I/O runs on the calling thread.
	 */
	final boolean publishPost() {
		if (imagePath == null && voicePath == "") {
			if (content.equals("")) {
				Message m = new Message();
				m.what = 771;
				handler.sendMessage(m);
				return false;
			} else {
				sendType = 101;
				Message mess = new Message();
				mess.what = 665;
				handler.sendMessage(mess);

				String encodedContent;
				try {
					// Content travels in the query string, so it is URL-encoded as UTF-8 here and
					// in the file branch.
					encodedContent = URLEncoder.encode(content, "UTF8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					Message m = new Message();
					m.what = 769;
					m.obj = e1.getMessage();
					handler.sendMessage(m);
					return false;
				}
				String publishUrl = "http://www.eduapp.example/webservice/sns.ashx?type=publish&userid="
						+ accountId
						+ "&content="
						+ encodedContent
						+ "&audiotime="
						+ audioTime
						+ "&typeid=" + typeId;
				// UpLoad to the server
				String returnString = "";
				HttpURLConnection httpConnection;
				try {
					URL url = new URL(publishUrl);
					httpConnection = (HttpURLConnection) url.openConnection();
					httpConnection.setRequestMethod("GET");
					httpConnection.setConnectTimeout(10 * 1000);
					httpConnection.setReadTimeout(10 * 1000);
					// The reply is read whole and decoded with the platform default charset before
					// JSON parsing.
					byte[] data = readStream(httpConnection.getInputStream());
					returnString = new String(data);
				} catch (Exception e2) {
					Message m = new Message();
					m.what = 769;
					m.obj = e2.getMessage();
					handler.sendMessage(m);
					e2.printStackTrace();
					return false;
				}
				try {
					JSONObject jsonObject = new JSONObject(returnString);
					// getString throws JSONException when msg is missing; the catch below reports
					// that as a JSON failure.
					String succ = jsonObject.getString("msg");
					if (succ.equals("success")) {
						Message msg = new Message();
						msg.what = 768;
						handler.sendMessage(msg);
						return true;
					} else {
						Message msg = new Message();
						msg.what = 769;
						msg.obj = "发送失败,JSON FAILE";
						handler.sendMessage(msg);
						return false;
					}
				} catch (JSONException ex) {
					System.out.println("Something wrong...");
					ex.printStackTrace();
					Message msg = new Message();
					msg.what = 769;
					msg.obj = "发送失败,JSON异常";
					handler.sendMessage(msg);
					return false;
				}
			}
		} else {
			// 文件上传
			// 获取上传文件类型
			String fileType = "";
			// Picks the POST Content-Type from which attachments exist: image only gives 102,
			// voice only gives 103, and both give 104.
			if (imagePath != null && voicePath.equals("")) {
				sendType = 102;
				fileType = "image/jpeg";
			} else if (imagePath == null && !voicePath.equals("")) {
				sendType = 103;
				fileType = "audio/mp3";
			} else {
				sendType = 104;
				fileType = "application/x-zip-compressed";
			}
			// 获取上传文件类型完毕
			// 获取文件路径
			String fileName = "";
			// An empty caption is replaced by a default text for each file type, so file posts
			// never send empty content.
			if (sendType == 104) {
				if (content.equals("")) {
					content = "发布了一张会说话的图片";
				}
			} else if (sendType == 102) {
				if (content.equals("")) {
					content = "发布了一张图片";
				}
				fileName = imagePath;
			} else {
				if (content.equals("")) {
					content = "发布了一段语音";
				}
				fileName = voicePath;
			}
			// 获取文件路径完毕
			
			HttpURLConnection httpConnection = null;
			Message ml = new Message();
			ml.what = 665;
			handler.sendMessage(ml);

			String encodedContent = "";
			// Unlike the text branch, an encoding failure here is only logged, and the post
			// continues with an empty content parameter.
			try {
				encodedContent = URLEncoder.encode(content, "UTF8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String publishUrl = "http://www.eduapp.example/webservice/sns.ashx?type=publish&userid="
					+ accountId
					+ "&content="
					+ encodedContent
					+ "&audiotime="
					+ audioTime + "&typeid=" + typeId;
			// 文件上传start
			try {
				InputStream fInput = null;
				InputStream voInput = null;
				File file = null;
				File voiceFile = null;
				OutputStream output = null;
				// Try to connect up to three times
				int tiesConnected = 0;
				long imageSize = 0;
				long voiceSize = 0;
				long allSize = 0;
				// The input streams are opened before connecting. A missing file throws
				// FileNotFoundException to the outer catch, which reports 769 and returns false.
				if (sendType == 104) {
					file = new File(imagePath);
					voiceFile = new File(voicePath);
					fInput = new FileInputStream(file);
					voInput = new FileInputStream(voiceFile);
					// Each total adds the marker lengths to the file lengths: an image-only post
					// with a 2000-byte file gives 10 + 8 + 2000 = 2018.
					imageSize = imgBeginTag.length() + imgEndTag.length()
							+ voiceBeginTag.length() + voiceEndTag.length()
							+ file.length() + voiceFile.length();
				} else if (sendType == 102) {
					file = new File(imagePath);
					fInput = new FileInputStream(file);
					imageSize = imgBeginTag.length() + imgEndTag.length()
							+ file.length();
				} else {
					voiceFile = new File(voicePath);
					voInput = new FileInputStream(voiceFile);
					voiceSize = voiceBeginTag.length() + voiceEndTag.length()
							+ voiceFile.length();
				}
				allSize = imageSize + voiceSize;

				// Up to three connection attempts. getOutputStream is the call that connects, so a
				// failure up to that point disconnects and retries. If the first two attempts
				// throw and the third succeeds, tiesConnected becomes 1 and the loop stops with
				// output ready.
				for (int attempt = 0; attempt < 3 && 0 == tiesConnected; attempt++) {
					try {
						URL url = new URL(publishUrl);
						httpConnection = (HttpURLConnection) url
								.openConnection();
						httpConnection.setConnectTimeout(30000);
						httpConnection.setReadTimeout(30000);
						httpConnection.setRequestProperty("connection",
								"keep-alive");
						httpConnection.setRequestProperty("accept",
								"text/xml;text/html");
						httpConnection.setRequestProperty("Content-Type",
								fileType + ";charset=utf-8");
						httpConnection.setRequestMethod("POST");
						httpConnection.setDoOutput(true);
						httpConnection.setDoInput(true);
						output = httpConnection.getOutputStream();
						tiesConnected = 1;
					} catch (Exception e) {
						if (null != httpConnection) {
							httpConnection.disconnect();
						}
						tiesConnected = 0;
					}
				}
				if (0 == tiesConnected) {
					// 连接到服务器失败
					Message m = new Message();
					m.what = 769;
					m.obj = "无法连接到服务器";
					handler.sendMessage(m);

					if (null != httpConnection) {
						httpConnection.disconnect();
					}
					return false;
				}

				// The body is raw bytes, not multipart. For 104 it is the image tag pair around
				// the image bytes, followed by the voice tag pair around the voice bytes; 102 and
				// 103 send one pair each. Tags are encoded with the platform default charset.
				if (sendType == 104) {
					output.write(imgBeginTag.getBytes());
					int avalible = 0;
					byte[] buffer = new byte[1024];
					while ((avalible = fInput.read(buffer)) != -1) {
						output.write(buffer, 0, avalible);
					}
					fInput.close();
					output.write(imgEndTag.getBytes());
					// 传输语音
					output.write(voiceBeginTag.getBytes());
					int voAvalible = 0;
					while ((voAvalible = voInput.read(buffer)) != -1) {
						output.write(buffer, 0, voAvalible);
					}
					voInput.close();
					output.write(voiceEndTag.getBytes());
				} else if (sendType == 102) {
					output.write(imgBeginTag.getBytes());
					int avalible = 0;
					byte[] buffer = new byte[1024];
					while ((avalible = fInput.read(buffer)) != -1) {
						output.write(buffer, 0, avalible);
					}
					fInput.close();
					output.write(imgEndTag.getBytes());
				} else if (sendType == 103) {
					output.write(voiceBeginTag.getBytes());
					int voAvalible = 0;
					byte[] voiceBuffer = new byte[1024];
					while ((voAvalible = voInput.read(voiceBuffer)) != -1) {
						output.write(voiceBuffer, 0, voAvalible);
					}
					voInput.close();
					output.write(voiceEndTag.getBytes());
				}
				output.flush();// 清除并写流信息
				output.close();// 关流
				// Here is getting the feedback

				DataInputStream ms = new DataInputStream(
						httpConnection.getInputStream());
				// Reading the reply after the body is closed is what completes the request and
				// waits for the server's answer.
				byte[] dataByte = readStream(ms);
				String returnString = new String(dataByte);
				ms.close();

				try {
					JSONObject jsonObject = new JSONObject(returnString);
					String succ = jsonObject.getString("msg");
					// A parsed reply whose msg is not success leaves this block and reaches the
					// generic failure message at the end.
					if (succ.equals("success")) {
						Message msg = new Message();
						msg.what = 768;
						handler.sendMessage(msg);
						if (httpConnection != null)
							httpConnection.disconnect();
						return true;
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
					handler.sendMessage(handler.obtainMessage(769, "发布JSON异常,请重试!"));
				}
				if (httpConnection != null)
					httpConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				Message m = new Message();
				m.what = 769;
				m.obj = e.getMessage();
				handler.sendMessage(m);
				if (httpConnection != null)
					httpConnection.disconnect();
				return false;
			}
			// Reached after a reply that parsed but was not success, or that failed to parse.
			Message m1 = new Message();
			m1.what = 769;
			m1.obj = "抱歉,发送失败";
			handler.sendMessage(m1);
			return false;
		}

	}

	/**
	 * Asks whether to abandon the draft; the two button listeners are built with this activity.
	 */
	final void showCancelDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle("提示")
				.setMessage("是否取消发布?")
				.setPositiveButton("确定", new WriteBlogExitConfirmListener(this))
				.setNegativeButton("取消", new WriteBlogCancelListener(this));
		AlertDialog closeAlert = alertDialogBuilder.create();
		closeAlert.show();
	}

	static void dismissDialog(WriteBlogActivity activity) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
	}

	/**
	 * Passes the current text to the class picker under KEY_EDITCONTENT; its result comes back as
	 * request 6, which replaces both the text and typeId.
	 */
	static void openClassSelect(WriteBlogActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ClassListSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_EDITCONTENT", activity.contentEdit.getText().toString());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 6);
	}

	/**
	 * Offers to open the class picker or to publish at once; each button's listener gets the
	 * activity.
	 */
	static void showClassPrompt(WriteBlogActivity activity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle("提示");
		alertDialogBuilder.setMessage("选择分类将获得更多学友解答,是否需要进入选择");
		alertDialogBuilder.setPositiveButton("进入选择", new WriteBlogChooseClassListener(activity));
		alertDialogBuilder.setNegativeButton("直接发布", new BlogPublishDialogListener(activity));
		alertDialogBuilder.create().show();
	}

	/**
	 * A new timestamped file is made for each capture and handed to the camera as EXTRA_OUTPUT, so
	 * request 1 reads the photo from photoFile rather than from the returned intent.
	 */
	public final void openCamera() {
		photoFile = new File(sendTempDir, createPhotoFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 1);
	}

	/**
	 * Any image type may be picked; the result comes back as request 2.
	 */
	public final void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}

	/**
	 * The friends picker gets the current text and returns the edited text as request 5.
	 */
	public final void openAtFriends() {
		Intent intent = new Intent();
		intent.setClass(this, AtFriendsSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_EDITCONTENT", contentEdit.getText().toString());
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}

	/**
	 * The topic picker gets the current text and returns the edited text as request 4.
	 */
	public final void openTopicSelect() {
		Intent intent = new Intent();
		intent.setClass(this, TopicListSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_EDITCONTENT", contentEdit.getText().toString());
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}

	/**
	 * Does nothing while a recorder exists, so a second call cannot start a parallel recording.
	 * The recorder writes AMR narrow-band audio in the default container to a fixed path, so each
	 * recording overwrites the last. If prepare or start throws, the recorder is released and
	 * voicePath and audioTime are cleared, which makes publishPost treat the draft as having no
	 * voice.
	 */
	public final void startRecording() {
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			voicePath = Environment.getExternalStorageDirectory().getPath()
					+ "/eduapp/sending.mp3";
			recorder.setOutputFile(voicePath);
			try {
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				recorder.release();
				recorder = null;
				voicePath = "";
				audioTime = "";
			}
			recording = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			// photo taken by the camera
			if (resultCode != RESULT_OK)
				break;
			// The previous preview is recycled before decoding a new one, so its pixel memory is
			// freed first.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
			Uri uri = Uri.fromFile(photoFile);
			ContentResolver cr = this.getContentResolver();
			try {
				// The full photo is decoded for photoView and then re-encoded by
				// saveCompressedBitmap, so imagePath ends as the compressed copy's path, or null
				// if that save failed.
				byte[] imageBytes = readAllBytes(cr.openInputStream(uri));
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);
				imagePath = uri.getEncodedPath();
				imagePath = saveCompressedBitmap(getFileName(imagePath), bitmap);
				photoView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
				imagePath = null;
				photoView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				Log.e("Exception", e.getMessage(), e);
				Toast.makeText(this, "出现异常,请重试!", Toast.LENGTH_SHORT).show();
				imagePath = null;
				photoView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(this, "超出内存，请重试!", Toast.LENGTH_SHORT).show();
				imagePath = null;
				photoView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			break;
		}
		case 2:
			// picture picked from the gallery
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = managedQuery(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				int columnIndex = cursor == null ? -1 : cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// a document or cloud provider has no media path: the copy is named by the picture's address
				String realPath = uri.getPath();
				if (columnIndex != -1 && cursor.moveToFirst())
					realPath = cursor.getString(columnIndex);
				try {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					// The bytes come from the content URI itself, so the picture loads even when
					// realPath is not a readable file; realPath only supplies the copy's file
					// name.
					byte[] imageBytes = readAllBytes(cr.openInputStream(uri));
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
					imagePath = realPath;
					imagePath = saveCompressedBitmap(getFileName(imagePath), bitmap);
					photoView.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					Log.e("Exception", e.getMessage(), e);
					imagePath = null;
					photoView.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(), e);
					Toast.makeText(this, "出现异常,请重试!", Toast.LENGTH_SHORT).show();
					imagePath = null;
					photoView.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Toast.makeText(this, "超出内存，请重试!", Toast.LENGTH_SHORT).show();
					imagePath = null;
					photoView.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Shows the bitmap from the result's data extra as the photo view's
					// background, without touching imagePath or bitmap.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					BitmapDrawable drawable = new BitmapDrawable(photo);
					photoView.setBackgroundDrawable(drawable);
				}
			}
			break;
		case 4:
			// The picker returns the whole edited text under feedback, which replaces the draft;
			// the cursor is then moved to the end.
			if (resultCode == RESULT_OK) {
				Bundle bunde = data.getExtras();
				if (bunde != null) {
					String strData = bunde.getString("feedback");
					contentEdit.setText(strData);
					// 定位光标
					CharSequence text = contentEdit.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				Bundle bunde = data.getExtras();
				if (bunde != null) {
					String strData = bunde.getString("feedback");
					contentEdit.setText(strData);
					// 定位光标
					CharSequence text = contentEdit.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
			break;
		case 6:
			if (resultCode == RESULT_OK) {
				Bundle bunde = data.getExtras();
				if (bunde != null) {
					String strData = bunde.getString("feedback");
					// classid replaces typeId even when that extra is absent, in which case typeId
					// becomes null.
					typeId = bunde.getString("classid");
					contentEdit.setText(strData);
					// 定位光标
					CharSequence text = contentEdit.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writeblog);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		accountId = prefs.getString("account_id", "");
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		postButton = (TextView) findViewById(R.id.btnPost);
		contentEdit = (EditText) findViewById(R.id.etMicroBlog);
		backButton = (ImageView) findViewById(R.id.newsfeedpublish_back);
		recordVoiceLayout = (RelativeLayout) findViewById(R.id.recordvoice);
		voiceLayout = (RelativeLayout) findViewById(R.id.voiceview);
		voiceShowView = (ImageView) findViewById(R.id.VoiceShow);
		voiceIconView = (ImageView) findViewById(R.id.ivvoice);
		voiceTimeView = (TextView) findViewById(R.id.voicetime);
		countView = (TextView) findViewById(R.id.newsfeedpublish_count);
		voiceButton = (ImageButton) findViewById(R.id.llVoice);
		albumButton = (ImageButton) findViewById(R.id.llAlbum);
		cameraButton = (ImageButton) findViewById(R.id.llCamera);
		atPersonButton = (ImageButton) findViewById(R.id.atperson);
		topicButton = (ImageButton) findViewById(R.id.llTopic);
		classLayout = (RelativeLayout) findViewById(R.id.class_layout);
		Bundle bunde = this.getIntent().getExtras();
		name = bunde.getString("KEY_NAME").toString();
		type = bunde.getString("KEY_TYPE").toString();
		typeId = bunde.getString("KEY_TYPEID").toString();
		backButton.setOnClickListener(new WriteBlogBackClickListener(this));
		voiceIconView.setVisibility(View.INVISIBLE);
		voiceLayout.setVisibility(View.INVISIBLE);
		voiceIconView.setOnClickListener(new BlogVoicePlayClickListener(this));
		classLayout.setOnClickListener(new WriteBlogClassClickListener(this));
		postButton.setOnClickListener(new BlogSubmitClickListener(this));
		voiceButton.setOnClickListener(new BlogToggleVisibilityListener(this));
		recordVoiceLayout.setOnTouchListener(touchListener);
		recordVoiceLayout.setVisibility(View.INVISIBLE);
		albumButton.setOnClickListener(new WriteBlogAlbumClickListener(this));
		cameraButton.setOnClickListener(new WriteBlogCameraClickListener(this));
		atPersonButton.setOnClickListener(new WriteBlogAtClickListener(this));
		topicButton.setOnClickListener(new WriteBlogTopicClickListener(this));
		contentEdit.setOnTouchListener(new WriteBlogTouchListener(this));
		contentEdit.addTextChangedListener(new WriteBlogTextWatcher(this));

		// A topic type puts the name into the text as it is, and a class type wraps it in
		// brackets; in both cases the cursor goes to the end.
		if (this.type.equals("topic")) {
			this.contentEdit.setText(this.name);
			CharSequence text = contentEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		} else if (this.type.equals("class")) {
			this.contentEdit.setText("[" + this.name + "]");
			CharSequence text = contentEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}

		// The camera temp directory is created up front so the camera can write into it; without
		// mounted storage only a warning is shown and the directory is not made.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))

		{
			File sendTempPath = new File(sendTempDir);
			if (!sendTempPath.exists()) {
				sendTempPath.mkdirs();
			}
		} else {
			Toast.makeText(this, "您的手机未找到SD卡,无法发送图片和语音!", Toast.LENGTH_LONG)
					.show();
		}

		// Installed last, after every view is bound.
		handler = new WriteBlogHandler(this);

	}

	@Override
	protected void onDestroy() {
		// Resets the shared player position to -1, frees the preview, and deletes both temp
		// directories, so compressed copies and camera photos do not outlive the activity.
		super.onDestroy();
		VoicePlayerManager.getInstance().setPosition(-1);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (compressTempDir != null) {
			deleteRecursively(new File(compressTempDir));
		}
		if (sendTempDir != null) {
			deleteRecursively(new File(sendTempDir));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (contentEdit.getText().toString().trim().length() > 0
					|| imagePath != null || !voicePath.equals("")) {
				showCancelDialog();
				return false;
			} else {
				this.finish();
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (recordVoiceLayout.getVisibility() == View.VISIBLE) {
			recordVoiceLayout.setVisibility(View.GONE);
		}
		return true;
	}

}
