/*
 * Lets the user write a reply comment on a post, with optional one photo from the camera or
 * gallery and one voice recording, and sends it to a web service. A picked or captured photo is
 * decoded to a Bitmap and recompressed into a temp directory, and that copy's path is kept in
 * imagePath; a recording goes to a fixed file whose path is kept in audioPath. sendComment reads
 * content, imagePath and audioPath and picks a request type. It then sends a GET for text only, or
 * POSTs the files wrapped in marker strings. Progress and results reach the UI only as numbered
 * messages on messageHandler, and onDestroy deletes both temp directories.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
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

public class WriteCommentActivity extends Activity {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * camera, gallery and crop results apart.
	 */
	private static final int CAMERA_WITH_DATA = 1;
	private static final int PHOTO_PICKED_WITH_DATA = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	Date startTime;// 录音开始时间
	Date endTime;// 录音结束时间
	long elapsedStart;// 录音开始时间的millis
	long elapsedEnd;// 录音结束时间的millis
	long elapsedTotal;// 录音时长(秒)
	private ImageView photoView;// 图片
	private TextView postButton;// 提交
	private AudioManager audioManager;
	private SharedPreferences prefs;
	EditText contentEdit;
	private ImageView backButton;// 返回按钮
	RelativeLayout recordLayout;
	ImageView voiceShowView;
	RelativeLayout voiceLayout;
	TextView voiceTimeText;
	TextView countText;// 显示评论字数
	private ImageButton voiceButton;// 录音按钮
	private ImageButton albumButton;// 相册按钮
	private ImageButton cameraButton;// 摄像头按钮

	/**
	 * Sent as the audiotime query parameter in every request; startRecording resets it to empty
	 * when the recorder fails to start.
	 */
	String audioTime = "";// 语音的时间

	/**
	 * Set by sendComment to 101 for text only, 102 for image, 103 for voice, 104 for image plus
	 * voice; it decides the Content-Type and which files go into the POST body.
	 */
	private int requestType = 0;
	/**
	 * sendComment calls equals and URLEncoder.encode on this value, so it must be non-null before
	 * sendComment runs.
	 */
	String content = null;// 记录新鲜事发布的内容
	/**
	 * Null means no image is attached; after a pick it holds the path returned by
	 * saveCompressedImage, which is null again if compressing failed.
	 */
	String imagePath = null;// 记录发布微博，图片的路径
	/**
	 * Read in onCreate from the default shared preferences key account_id, with an empty string if
	 * none is stored, and sent as the userid parameter.
	 */
	private String accountId = null;// 获取用户id
	ProgressDialog progressDialog = null;

	private String voiceFileName = null;// 微博语音文件名称
	private String imageFileName = null;// 微博图片的文件名称
	/**
	 * Camera output files are written here; onCreate creates the directory only when external
	 * storage is mounted, and onDestroy deletes it recursively.
	 */
	private String sendingTempDir = Environment.getExternalStorageDirectory()
			+ "/sampleapp/sendingtemp";// 微博所要上传的图片或语音的临时存储目录
	/**
	 * saveCompressedImage writes its JPEG copies here, and onDestroy deletes the whole directory.
	 */
	private String compressTempDir = Environment.getExternalStorageDirectory()
	+ "/sampleapp/yasuotemp";//存放压缩图片的缩略图的临时目录
	/**
	 * Given a timestamped name when the activity is constructed and replaced by openCamera before
	 * each capture; onActivityResult reads the photo back from this same file.
	 */
	private File cameraFile = new File(sendingTempDir, createImageFileName());// 相机拍照文件
	private Bitmap bitmap = null;
	/**
	 * Null means no recorder exists; startRecording refuses to create a second one while this is
	 * set.
	 */
	MediaRecorder recorder = null;
	boolean recording = false;
	private MediaPlayer player = null;
	private CommentVoiceRecordTouchListener touchRecordListener = new CommentVoiceRecordTouchListener(this);// 实现底部长按录音监听器
	/**
	 * An empty string means no voice is attached; startRecording points it at a fixed file and
	 * clears it again if the recorder cannot start.
	 */
	public String audioPath = "";
	boolean voicePlaying = false;
	private static String hexDigits = "0123456789ABCDEF";
	private Thread workerThread = null;
	// 上传数据的分隔字符串
	private String boundary = "--";
	private String newline = "\r\n";
	/**
	 * Written as raw bytes directly before and after each file's contents in the POST body. For
	 * image plus voice the body is image-begin marker, image bytes, image-end marker, voice-begin
	 * marker, voice bytes, voice-end marker, with nothing in between.
	 */
	private String imageBeginMarker = "#IMGBEGIN#";
	private String imageEndMarker = "#IMGEND#";
	private String voiceBeginMarker = "#VOICEBEGIN#";
	private String voiceEndMarker = "#VOICEEND#";
	/**
	 * These three values come from the launching intent's extras in onCreate and are sent as mid,
	 * cid and commentedUserName.
	 */
	private String blogId = "";
	private String commentId = "";
	private String commentName = "";
	/**
	 * Shared by showRecordingDialog and dismissDialog, so at most one such dialog is held at a
	 * time.
	 */
	Dialog dialog = null;// 加载框

	VoiceIconCallback voiceIconCallback = new CommentVoiceIconCallback(this);

	/**
	 * 根据参数路径获取文件名
	 * 
	 * @param pathandname
	 * @return
	 */
	private static String getFileName(String pathandname) {

		// Returns everything after the last slash, extension kept: "/a/b/IMG_1.jpg" gives
		// "IMG_1.jpg". A path with no slash gives null.
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1) {
			return pathandname.substring(start + 1);
		} else {
			return null;
		}

	}

	/**
	 * 存储压缩图片
	 * 
	 * @param fileName
	 * @param bitmap
	 */
	private String saveCompressedImage(String fileName, Bitmap bitmap) {
		// Returns the path of a JPEG copy of the bitmap in compressTempDir, or null when storage
		// is not mounted or writing fails.
		FileOutputStream b = null;
		String path = compressTempDir;
		// 创建存储目录
		try {
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				return null;
			} else {
				Log.v("", "fileDirectory === " + path);
			}
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			Log.v("", "path.exists() === " + f.exists());
			File file = new File(path + "/" + fileName);
			// A file that already has this name is reused as is and not rewritten. Two different
			// pictures with the same file name therefore both resolve to the first saved copy.
			if (file.exists()) {
				return path + "/" + fileName;
			}

			try {
				file.createNewFile();
				b = new FileOutputStream(file);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// This first compression at full quality goes only to memory and is used to
				// measure the encoded size.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 按图片质量压缩

				// 计算图片大小
				float scalesize = out.toByteArray().length * 0.4099341f;
				scalesize = scalesize / 1024f;

				int quality = 100;
				if (scalesize > 500) {
					quality = (int) (50 * 1000f / scalesize);
				}

				// The second compression, at the chosen quality, is the one written to the file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, b);

				b.flush();
				b.close();
				return path + "/" + fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 递归删除文件夹
	 * 
	 * @param file
	 */
	private void deleteRecursive(File file) {
		// Walks the tree depth-first and removes children before their directory, because
		// File.delete removes only empty directories.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 从输入流中获取数据,分段读取,读完后关闭输入流
	 * 
	 * @param inStream
	 *            输入流
	 * @return
	 * @throws IOException
	 */
	private static byte[] readInputStream(InputStream inStream)
			throws IOException {
		// Reads in 1024-byte chunks until read returns -1. The finally block closes the stream
		// even when a read throws, and the exception still propagates. Used for HTTP responses.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		} finally {
			inStream.close();
		}
		return outSteam.toByteArray();
	}

	/**
	 * 从输入流中获取数据,分段读取,不关闭输入流
	 * 
	 * @param inStream
	 *            输入流
	 * @return
	 * @throws IOException
	 */
	private static byte[] readInputStreamBytes(InputStream inStream)
			throws IOException {
		// Same chunked read as readInputStream, but the caller's stream is left open;
		// onActivityResult uses it for content-resolver streams.
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			bops.write(buffer, 0, len);
		}
		bops.close();
		return bops.toByteArray();
	}

	private String createImageFileName() {
		// The name is "IMG_", then the date and time to the second, then ".jpg", so two calls
		// within the same second produce the same name. It also stores the name in imageFileName
		// as a side effect.
		Date now = new Date(System.currentTimeMillis());

		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		imageFileName = format.format(now) + ".jpg";
		return format.format(now) + ".jpg";
	}

	/**
	 * 执行发表评论
	 */
	final boolean sendComment() {
		// 如果图片和语音都没有，就只发文字
		if (imagePath == null && audioPath == "") {

			// With neither attachment and empty text, the handler gets code 771 and nothing is
			// sent. Every path of this method does blocking network I/O on the calling thread and
			// talks to the UI only through messageHandler.
			if (content.equals("")) {

				Message msg = new Message();
				msg.what = 771;// 评论内容为空
				messageHandler.sendMessage(msg);
				return false;
			} else {

				// Text-only path: message 665 asks the handler to show the waiting dialog before
				// the request starts.
				requestType = 101;// 只有文字
				Message m = new Message();
				m.what = 665;// 显示等待框
				messageHandler.sendMessage(m);
				String encodedContent = "";
				String encodedName = "";
				try {
					// Content and the replied-to name are URL-encoded as UTF-8. If the encoding is
					// unavailable, this branch reports 769 and returns without sending.
					encodedContent = URLEncoder.encode(this.content, "UTF8");
					encodedName = URLEncoder.encode(this.commentName, "UTF8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
					Message msg = new Message();
					msg.what = 769;// 显示错误
					msg.obj = "字符编码异常！！";
					messageHandler.sendMessage(msg);
					return false;
				}
				String urlAll = "http://www.sampleapp.example/webservice/sns.ashx?type=comment&";
				// accountId, blogId, commentId and audioTime are appended without encoding; only
				// content and commentName are encoded.
				urlAll = urlAll + "userid=" + this.accountId + "&mid="
						+ this.blogId + "&cid=" + this.commentId + "&content="
						+ encodedContent + "&commentedUserName=" + encodedName + "&audiotime="
						+ this.audioTime;

				byte[] data = null;
				try {
					URL url = new URL(urlAll);
					HttpURLConnection c = (HttpURLConnection) url
							.openConnection();
					c.setRequestMethod("GET");
					// Ten-second connect and read timeouts. Any failure while connecting or
					// reading is reported as 769 and returns false.
					c.setConnectTimeout(10 * 1000);
					c.setReadTimeout(10 * 1000);

					InputStream inputStream = c.getInputStream();
					data = readInputStream(inputStream);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 769;
					msg.obj = "getPictureData异常";
					messageHandler.sendMessage(msg);
					e.printStackTrace();
					return false;
				}
				// The response bytes are decoded with the platform default charset and parsed as
				// JSON. Only a "msg" value of "success" counts as sent (768, true); anything else
				// or unparsable JSON gives 769.
				String result = new String(data);
				JSONObject ja;
				try {
					ja = new JSONObject(result);
					String s = ja.getString("msg");
					if (s.equals("success")) {
						Message msg = new Message();
						msg.what = 768;// 发表成功
						messageHandler.sendMessage(msg);
						return true;
					} else {
						Message msg = new Message();
						msg.what = 769;
						msg.obj = "dataJson没有正确返回！";
						messageHandler.sendMessage(msg);
						return false;
					}
				} catch (JSONException e1) {
					System.out.println("Something wrong...");
					e1.printStackTrace();
					Message msg = new Message();
					msg.what = 769;
					msg.obj = "dataJson异常！";
					messageHandler.sendMessage(msg);
					return false;
				}
			}
		} else {
			// Image only gives 102 with image/jpeg, voice only gives 103 with audio/mp3, and both
			// give 104 with a zip content type. The body always uses the marker format, whatever
			// the type.
			String fileType = "";
			if (imagePath != null && audioPath.equals("")) {
				requestType = 102;// 图片
				fileType = "image/jpeg";
			} else if (imagePath == null && !(audioPath.equals(""))) {
				requestType = 103;// 语音
				fileType = "audio/mp3";
			} else {
				requestType = 104;// 图片+语音
				fileType = "application/x-zip-compressed";
			}
			String src = "";

			if (requestType == 102) {
				src = imagePath;
			} else if (requestType == 103) {
				src = audioPath;
			}

			// Opening the connection and getting its output stream is tried up to three times, and
			// the loop stops at the first success.
			int retryCount = 3;// 服务器连接尝试次数

			OutputStream out = null;
			InputStream in = null;
			InputStream in2 = null;
			HttpURLConnection conn = null;
			DataInputStream dataInput = null;
			boolean connected = false;
			Message m = new Message();
			m.what = 665;
			messageHandler.sendMessage(m);
			String encodedContent = "";
			String encodedName = "";
			try {
				encodedContent = URLEncoder.encode(this.content, "UTF8");
				encodedName = URLEncoder.encode(this.commentName, "UTF8");
			} catch (UnsupportedEncodingException e1) {
				// Unlike the text-only branch, an encoding failure here continues with empty
				// content and name instead of aborting.
				encodedContent = "";
				e1.printStackTrace();
			}

			String urlAll = "http://www.sampleapp.example/webservice/sns.ashx?type=comment&";
			urlAll = urlAll + "userid=" + this.accountId + "&mid=" + this.blogId
					+ "&cid=" + this.commentId + "&content=" + encodedContent
					+ "&commentedUserName=" + encodedName + "&audiotime=" + audioTime;

			File subFile1 = null;
			File subFile2 = null;
			byte[] buffer = new byte[1024];
			int count;
			try {
				if (requestType == 104) {
					// File streams are opened before connecting. A missing attachment file
					// therefore throws into the outer catch and is reported as 769 with the
					// exception's message.
					subFile1 = new File(imagePath);
					subFile2 = new File(audioPath);
					in = new FileInputStream(subFile1);
					in2 = new FileInputStream(subFile2);

					int len = imageBeginMarker.length()
							+ imageEndMarker.length()
							+ voiceBeginMarker.length()
							+ voiceEndMarker.length() + (int) subFile1.length()
							+ (int) subFile2.length();

				} else if (requestType == 102) {
					subFile1 = new File(imagePath);
					in = new FileInputStream(subFile1);
					int len = imageBeginMarker.length()
							+ imageEndMarker.length() + (int) subFile1.length();

				} else {
					subFile2 = new File(audioPath);
					in2 = new FileInputStream(subFile2);

					int len = voiceBeginMarker.length()
							+ voiceEndMarker.length() + (int) subFile2.length();

				}
				// 尝试连接服务器
				for (int trys = 0; trys < retryCount && !connected; trys++) {
					try {
						URL url = new URL(urlAll);
						conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(30000);
						conn.setReadTimeout(30000);
						conn.setRequestProperty("connection", "keep-alive");
						conn.setRequestProperty("accept",
								"text/xml;text/html");
						conn.setRequestProperty("Content-Type", fileType
								+ ";charset=utf-8");
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setDoInput(true);
						// Getting the output stream is where the connection is actually opened. A
						// failure here disconnects and leaves connected false, so the loop tries
						// again.
						out = conn.getOutputStream();
						connected = true;
					} catch (Exception e) {
						if (conn != null) {
							conn.disconnect();
							conn = null;
						}
					}
				}
				// After three failed attempts, 769 is reported and no body is sent.
				if (!connected) {
					// 服务器连接失败
					Message msg = new Message();
					msg.what = 769;
					msg.obj = "三次打开均不成功！";
					messageHandler.sendMessage(msg);
					if (conn != null) {
						// 关闭连接
						conn.disconnect();
						conn = null;
					}
					return false;
				}

				// Each file is copied in 1024-byte chunks between its begin and end markers, and
				// each input stream is closed once its copy finishes.
				if (requestType == 104) {
					out.write(imageBeginMarker.getBytes());// 写入图片分隔符
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					in.close();
					out.write(imageEndMarker.getBytes());// 写入图片分隔符
					out.write(voiceBeginMarker.getBytes());// 写入语音分隔符
					while ((count = in2.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					in2.close();
					out.write(voiceEndMarker.getBytes());// 写入语音分隔符
				} else if (requestType == 102) {
					out.write(imageBeginMarker.getBytes());// 写入图片分隔符
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					in.close();
					out.write(imageEndMarker.getBytes());// 写入图片分隔符
				} else if (requestType == 103) {
					out.write(voiceBeginMarker.getBytes());// 写入语音分隔符
					while ((count = in2.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					in2.close();
					out.write(voiceEndMarker.getBytes());// 写入语音分隔符
				}
				// The request body must be flushed and closed before the response stream is read.
				out.flush();
				out.close();

				// 获取响应输入流
				dataInput = new DataInputStream(conn.getInputStream());
				byte[] data = readInputStream(dataInput);
				String result = new String(data);
				dataInput.close();
				JSONObject ja;
				try {
					ja = new JSONObject(result);
					String s = ja.getString("msg");
					if (s.equals("success")) {
						Message msg = new Message();
						msg.what = 768;

						messageHandler.sendMessage(msg);
						return true;
					} else {
						Message msg = new Message();
						msg.what = 769;
						msg.obj = "JSON没有返回正确结果,请重试!";
						messageHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 769;
					msg.obj = "json异常,请重试!";
					messageHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 769;
				msg.obj = e.getMessage();
				messageHandler.sendMessage(msg);
				if (conn != null) {
					// 关闭连接
					conn.disconnect();
					conn = null;
				}
				return false;
			} finally {
				// This runs on every exit from the try, including the successful return, so the
				// connection is always disconnected.
				if (conn != null) {
					// 关闭连接
					conn.disconnect();
					conn = null;
				}
			}
			// Reached when the response was parsed but was not a success, or its JSON could not be
			// parsed. One more 769 is sent and the method returns false.
			Message msg = new Message();
			msg.what = 769;
			msg.obj = "InputStream异常！";
			messageHandler.sendMessage(msg);
			return false;
		}
	}

	/**
	 * 停止语音播放
	 */
	final void stopPlayback() {
		// Releases the player and shows a toast only when playback exists; onDestroy calls it, so
		// it must do nothing when there is no player.
		if (player != null) {
			player.release();
			player = null;
			Toast.makeText(WriteCommentActivity.this, "已终止播放",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 显示录音提示框
	 */
	void showRecordingDialog() {
		// Any earlier dialog is dismissed first, so repeated calls never stack several dialogs.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = DialogFactory.createLoadingDialog(this, "正在录音...");
		dialog.show();
	}

	/**
	 * 关闭提示框
	 */
	void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Only drops the reference; nothing here stops or releases the recorder, and after this call
	 * startRecording will create a new one.
	 */
	void clearRecorder() {
		recorder = null;
	}

	/**
	 * 显示取消发布对话框
	 */
	final void showCancelPublishDialog() {

		// The confirm button gets the exit listener and the cancel button gets the cancel
		// listener, both bound to this activity.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("提示");
		ab.setMessage("是否取消发布?");
		ab.setPositiveButton("确定", new CommentExitDialogListener(this));

		ab.setNegativeButton("取消", new CommentCancelDialogListener(this));

		ab.create().show();
	}

	/**
	 * 摄像头
	 */
	public final void openCamera() {
		// Each capture gets a fresh timestamped file under sendingTempDir. Its URI goes in
		// EXTRA_OUTPUT so the camera writes the full image there, and onActivityResult reads the
		// same file back.
		cameraFile = new File(sendingTempDir, createImageFileName());

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(cameraFile));
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/**
	 * 相册
	 */
	public final void openGallery() {
		// Asks any app for an image through ACTION_GET_CONTENT; the chosen URI comes back under
		// PHOTO_PICKED_WITH_DATA.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

	}

	/**
	 * 开始录音
	 */
	public final void startRecording() {
		// The early return keeps a second recorder from being created while one exists.
		if (recorder != null)
			return;
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// The path is the same on every recording, so a new recording replaces the previous file.
		audioPath = Environment.getExternalStorageDirectory().getPath()
				+ "/sampleapp/sending.mp3";
		recorder.setOutputFile(audioPath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception ee) {
			ee.printStackTrace();
			recorder.release();
			recorder = null;
			audioPath = "";
			audioTime = "";
		}
		recording = true;
	}

	@Override
	public void finalize() {

	}

	/**
	 * 接收调用第三方组建的返回值,调用startActivityResult 返回的值都在这里处理.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		switch (requestCode) {
		case (CAMERA_WITH_DATA): {
			// A cancelled capture leaves the previously attached image and bitmap untouched.
			if (resultCode != RESULT_OK)
				break;
			// The old bitmap is recycled before the new one is decoded, so only one preview bitmap
			// is held at a time.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();

			}
			bitmap = null;
			Uri u = Uri.fromFile(cameraFile);
			ContentResolver cr = this.getContentResolver();
			try {
				InputStream is = cr.openInputStream(u);
				// The whole photo is read into memory and then decoded. A photo too large to
				// decode lands in the OutOfMemoryError handler below, which clears the attachment.
				byte[] data = readInputStreamBytes(is);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				imagePath = u.getEncodedPath();
				// imagePath is replaced by the path of the recompressed copy, named after the
				// camera file; the preview still shows the full decoded bitmap.
				imagePath = this.saveCompressedImage(
						WriteCommentActivity.getFileName(imagePath), bitmap);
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
				Toast.makeText(WriteCommentActivity.this, "出现异常,请重试!", Toast.LENGTH_SHORT).show();
				imagePath = null;
				photoView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();

				}
			} catch (OutOfMemoryError o) {
				o.printStackTrace();
				Toast.makeText(WriteCommentActivity.this, "超出内存，请重试!", Toast.LENGTH_SHORT).show();
				imagePath = null;
				photoView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();

				}
			}

			break;
		}

		// The result code is not checked here; only a missing result intent skips processing.
		case (PHOTO_PICKED_WITH_DATA): {
			if (imageReturnIntent != null) {

				Uri selectedImage = imageReturnIntent.getData();
				ContentResolver cr = this.getContentResolver();
				String[] projection = { MediaStore.Images.Media.DATA };
				// The DATA column, when the provider offers it, supplies a file path used only to
				// name the compressed copy. Otherwise the URI path is used. The image bytes
				// themselves are always read through the content URI.
				Cursor cursor = managedQuery(selectedImage, projection, null,
						null, null);
				int column_index = cursor == null ? -1 : cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// 文档或云端提供者没有媒体路径,压缩图以图片地址命名
				String p = selectedImage.getPath();
				if (column_index != -1 && cursor.moveToFirst())
					p = cursor.getString(column_index);

				try {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					InputStream is = cr.openInputStream(selectedImage);
					byte[] data = readInputStreamBytes(is);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagePath = p;
					imagePath = this.saveCompressedImage(
							WriteCommentActivity.getFileName(imagePath),
							bitmap);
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
					Toast.makeText(WriteCommentActivity.this, "出现异常,请重试!", Toast.LENGTH_SHORT)
							.show();
					imagePath = null;
					photoView.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();

					}
				} catch (OutOfMemoryError o) {
					o.printStackTrace();
					Toast.makeText(WriteCommentActivity.this, "超出内存，请重试!", Toast.LENGTH_SHORT)
							.show();
					imagePath = null;
					photoView.setImageBitmap(null);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();

					}
				}

			}

			break;
		}
		// The returned "data" extra, if present, is shown as the photo view's background;
		// imagePath is left unchanged.
		case PHOTO_REQUEST_CUT:
			if (imageReturnIntent != null) {

				Bundle extras = imageReturnIntent.getExtras();
				if (extras != null) {
					Bitmap p = (Bitmap) extras.getParcelable("data");

					BitmapDrawable drawable = new BitmapDrawable(p);
					photoView.setBackgroundDrawable(drawable);

				}

				break;
			}

		}

		// The superclass receives every result, including the codes handled above.
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
	}

	/**
	 * 创建Activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry KEY_BLOGID, KEY_COMMENDID and KEY_COMMENDNAME; if one is
		// missing, the toString call on the null value throws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writecomment);
		Bundle b = getIntent().getExtras();// 从Bundle中取数据
		blogId = b.getString("KEY_BLOGID").toString();
		commentId = b.getString("KEY_COMMENDID").toString();
		commentName = b.getString("KEY_COMMENDNAME").toString();

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		postButton = (TextView) findViewById(R.id.btnPost);
		contentEdit = (EditText) findViewById(R.id.etMicroBlog);
		backButton = (ImageView) findViewById(R.id.newsfeedpublish_back);
		recordLayout = (RelativeLayout) findViewById(R.id.recordvoice);
		voiceLayout = ((RelativeLayout) findViewById(R.id.voiceview));
		voiceShowView = (ImageView) findViewById(R.id.VoiceShow);
		voiceIconView = (ImageView) findViewById(R.id.ivvoice);
		voiceTimeText = (TextView) findViewById(R.id.voicetime);
		countText = (TextView) findViewById(R.id.newsfeedpublish_count);
		// 底部按钮
		voiceButton = (ImageButton) findViewById(R.id.llVoice);// 录音
		albumButton = (ImageButton) findViewById(R.id.llAlbum);// 相册
		cameraButton = (ImageButton) findViewById(R.id.llCamera);// 相机
		// 初始化事件监听器
		initListener();
		// 判断sd卡内存，如果有就设置好缓存路径sendingTempDir
		String status = Environment.getExternalStorageState();// 返回值为String类型，该值返回的即是当前SD卡的状态
		// The temp directory is created only when external storage is mounted; otherwise a toast
		// warns that images and voice cannot be sent.
		if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断外部存储设备sdcard是否存在
			// 不存在则创建目录
			File file = new File(sendingTempDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			Toast.makeText(this, "您的手机未找到SD卡,无法发送图片和语音!", Toast.LENGTH_LONG)
					.show();
		}

		// The handler is a static field shared by all instances, so each newly created activity
		// replaces the handler that sendComment posts to.
		messageHandler = new CommentPostHandler(this);
	}

	/**
	 * Assigned in onCreate before initListener runs, which uses it straight away.
	 */
	ImageView voiceIconView;

	/**
	 * Must run after all views are found. The voice icon, voice layout and record layout start
	 * hidden and are shown later by the listener classes.
	 */
	private void initListener() {
		// 返回按钮事件监听器
		backButton.setOnClickListener(new CommentBackClickListener(this));
		voiceIconView.setVisibility(View.INVISIBLE);
		voiceLayout.setVisibility(View.INVISIBLE);
		voiceIconView.setOnClickListener(new CommentVoicePlayClickListener(this));
		postButton.setOnClickListener(new CommentSubmitClickListener(this));
		recordLayout.setOnTouchListener(touchRecordListener);
		recordLayout.setVisibility(View.INVISIBLE);
		// 语音
		voiceButton.setOnClickListener(new CommentToggleVisibilityListener(this));
		albumButton.setOnClickListener(new WriteCommentAlbumClickListener(this));
		cameraButton.setOnClickListener(new WriteCommentCameraClickListener(this));

		contentEdit.setOnTouchListener(new CommentTouchHideListener(this));
		contentEdit.addTextChangedListener(new CommentTextLimitWatcher(this));
	}

	/**
	 * 消毁Activity
	 */
	@Override
	protected void onDestroy() {
		// Removing both temp directories discards compressed copies and camera files. The
		// recording file lies outside them and is not deleted here.
		super.onDestroy();
		stopPlayback();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();

		}
		if(compressTempDir!=null){
			deleteRecursive(new File(compressTempDir));	
		}
		
		if(sendingTempDir!=null){
			deleteRecursive(new File(sendingTempDir));
		}
		
	}

	/**
	 * 物理键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation when there is text, an image or a recording, and finishes
		// otherwise. The volume keys adjust the music stream and are consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (contentEdit.getText().toString().trim().length() > 0
					|| imagePath != null || !audioPath.equals("")) {// 如果内容不为空，则提示是否取消微博发布
				showCancelPublishDialog();
			} else {
				finish();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:// 当手机的左右拨键点下的时候，播放提示音乐
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;

		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes hide the recording panel.
		recordLayout.setVisibility(View.GONE);
		return true;
	}

	/** 消息处理类,用于线程间通信,主要包括更新UI的处理 */
	static Handler messageHandler = null;

}
