/*
 * A profile editing screen. It loads the current profile from the Intent extras into the form
 * widgets, then lets the user pick and crop a head photo, record and replay a voice signature,
 * tick interest fields in multi-choice dialogs, and have the area filled in from location
 * callbacks. On save, the form is checked and copied into a fresh UserProfile, and a SendPost
 * thread runs saveUserInfo. saveUserInfo sends a GET when only text changed, or a POST whose body
 * carries tagged file bytes when a new image or voice exists. The worker thread reports through
 * uiHandler with codes 665 (spinner), 768 (finish with result) and 769 (toast the error). The
 * fields imagePath, voiceSendPath and voicePath are shared between the crop, record, playback and
 * upload paths, and together they decide which upload mode is used.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.valratec.define.DialogFactory;
import com.valratec.define.ImageLoaderCallback;
import com.valratec.define.ImageLoader;
import com.valratec.define.UserProfile;
import com.valratec.define.VoiceIconCallback;

public class EditMyInfoActivity extends Activity {
	/**
	 * Static so the SendPost thread can reach it. It is assigned in onCreate, on the UI thread, so
	 * every message the worker posts is handled on the UI thread.
	 */
	static Handler uiHandler=null;
	private ScrollView infoScrollView;
	private ImageView  avatarImage;
	private Button     headEditButton;
	Button voiceButton;
	/**
	 * Starts as the profile passed in by the caller. submitUserInfo replaces it with the edited
	 * snapshot, and that snapshot is what the success handler returns as RETURN_USERINFO.
	 */
	UserProfile  userInfo=new UserProfile();
	private ImageLoader avatarLoader=new ImageLoader(); // 使用一个编辑资料一个头像加载处理
	private String nameValue="";    //姓名
	private String headValue="";     //头像
	private String voiceValue="";    //语音
	private String voiceTimeValue="";//语音时长
	private String ageValue="";      //年龄
	private String introValue="";    //介绍
	private String schoolValue="";   //学校
	private String jobValue="";      //工作
	private String areaValue="";     //地区
	private String goodAtValue="";   //擅长领域
	private String notGoodAtValue="";//需辅导领域
	private String intentionValue="";//使用意向
	private String sexValue="";      //性别
	// 非空时代替语音时长作为audiotime提交
	String remoteVoiceId="";
	private RelativeLayout locationArea;
	private RelativeLayout goodAtLayout;
	private RelativeLayout notGoodAtLayout;
	private RelativeLayout intentionLayout;
	TextView intentionText;
	TextView goodAtText;
	TextView notGoodAtText;
	RelativeLayout voiceLayout;
	TextView locationText;
	EditText nameEdit;
	EditText ageEdit;
	EditText introEdit;
	EditText studyEdit;
	EditText jobEdit;
	ImageView voiceShowImage;
	ImageView voiceIcon;
	RelativeLayout recordLayout;
	Spinner sexSpinner;
	Spinner educationSpinner;
	Spinner identitySpinner;
	Spinner studentAgreeSpinner;
	Spinner teacherAgreeSpinner;
	TextView voiceTimeText;
	private Button saveButton;
	private Button locationButton;
	SharedPreferences prefs;
	private com.baidu.location.e locationClient=null;
	private AudioManager audioManager;
	Date recordStartDate;
	Date recordEndDate;
	long recordStartMillis;
	long recordEndMillis;
	long lastMillis;
    private static String HEX_DIGITS = "0123456789ABCDEF";
	
	/**
	 * Created in onCreate only when external storage is mounted.
	 */
	private String  sendingDir=Environment.getExternalStorageDirectory()+"/learnhub/sendingtemp";
    /**
     * The folder where saveBitmap writes the cropped head image that is later uploaded.
     */
    private String  compressDir=Environment.getExternalStorageDirectory()+"/learnhub/yasuotemp";
    // 用于存放从服务器端读取的用户语音临时文件
	private String  voiceDir=Environment.getExternalStorageDirectory()+ "/learnhub/voicetemp/";
    
    private Bitmap   cachedBitmap = null;
    
    /* 调用camara，gallery,cropImage */
    File photoFile=new File(Environment.getExternalStorageDirectory(),String.valueOf(new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())))+".jpg");
    // 裁剪后保存的头像本地路径,未选择头像时为null
    private String  imagePath = null;
	private int     pickMode = 0;    // 上传的类型，图片或者语音
    // 编辑头像的事件响应	
	private final int requestCamera=1;
	private final int requestGallery=2;
	private final int requestCrop=3;

	/**
	 * One flag per dialog item. The multi-choice dialogs in onCreateDialog update these arrays in
	 * place, and the confirm listeners read them back as 1-based indices.
	 */
	boolean [] goodAtChecked=new boolean[21]; 
	boolean [] notGoodAtChecked=new boolean[21]; 
	boolean [] intentionChecked=new boolean[2];
	
	MediaRecorder recorder=null;
	/**
	 * A single listener instance is attached to recordLayout. It owns the press-to-record,
	 * release-to-stop cycle.
	 */
	private RecordTouchListener recordTouchListener =new RecordTouchListener();
	boolean recording=false;
	
	private MediaPlayer player=null;
	/**
	 * Read from the default preferences under "account_id" and sent as the userid parameter. It is
	 * an empty string when that key is absent.
	 */
	String  accountId=null;
	public String voicePath = "";   	// 语音文件路径
	public String voiceSendPath = "";   // 取得要发送的语音路径或者空
    
	boolean playing=false;
	private Thread playThread=null;
    
	String dashPlaceholder="--";
	String lineBreak="\r\n";
	/**
	 * These markers frame each file's raw bytes in the POST body, so the receiver can split out
	 * the image part and the voice part.
	 */
	String imgBeginTag="#IMGBEGIN#";
	String imgEndTag="#IMGEND#";
	String voiceBeginTag="#VOICEBEGIN#";
	String voiceEndTag="#VOICEEND#";
	
	ProgressDialog progressDialog=null;
	private Dialog exitDialog=null;
	
	/**
	 * Built at construction and passed to the location client in onCreate. Its callback method may
	 * overwrite locationText.
	 */
	public  LocationHandler  locationHandler=new LocationHandler(this);
	private String         tempText="";
	
	/**
	 * Used by LocationHandler to keep an address that already has the same province and city
	 * prefix, instead of replacing it.
	 */
	boolean firstLoad=true;

	/**
	 * The crop output target. onActivityResult points it at photoFile before cropping and decodes
	 * it again once the crop returns.
	 */
	Uri headPhotoUri=Uri.parse("file:///sdcard/learnhub/headphoto.jpg");
	/**
	 * At most one recording dialog exists at a time. The show and dismiss helpers null this field
	 * so they can be called repeatedly.
	 */
	Dialog recordingDialog=null;
	
	/**
	 * Binds every widget and listener, copies the extras into userInfo, sets each spinner from the
	 * stored text, starts the avatar load, derives the local voice path and starts location.
	 * uiHandler must exist before any save, because saveUserInfo posts to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editmyinfo);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
		infoScrollView=(ScrollView)findViewById(R.id.infosroll);
		avatarImage   =(ImageView)findViewById(R.id.user_info_userface);
		headEditButton=(Button)findViewById(R.id.edithead);
		voiceButton=(Button)findViewById(R.id.btnvoice);
		voiceLayout=(RelativeLayout)findViewById(R.id.voiceview);
		nameEdit=(EditText)findViewById(R.id.nameedit);
		ageEdit=(EditText)findViewById(R.id.ageedit);
		introEdit=(EditText)findViewById(R.id.introductionedit);
		studyEdit=(EditText)findViewById(R.id.studyedit);
		jobEdit=(EditText)findViewById(R.id.jobedit);
		voiceTimeText=(TextView)findViewById(R.id.voicetime);
		saveButton=(Button)findViewById(R.id.btn_save);
		locationButton=(Button)findViewById(R.id.btn_location);
		locationArea=(RelativeLayout)findViewById(R.id.locationarea);
		goodAtLayout=(RelativeLayout)findViewById(R.id.begoodatlayout);
		notGoodAtLayout=(RelativeLayout)findViewById(R.id.notgoodatlayout);
		intentionLayout=(RelativeLayout)findViewById(R.id.intentionlayout);
		intentionText=(TextView)findViewById(R.id.intentioncontent);
		goodAtText=(TextView)findViewById(R.id.begoodatcontent);
		notGoodAtText=(TextView)findViewById(R.id.notgoodatcontent);
		locationText=(TextView)findViewById(R.id.locationcontent);
		sexSpinner=(Spinner)findViewById(R.id.sex_spinner);
		identitySpinner=(Spinner)findViewById(R.id.identity_spinner);
		educationSpinner=(Spinner)findViewById(R.id.education_spinner);
		studentAgreeSpinner=(Spinner)findViewById(R.id.ifstudent_spinner);
		teacherAgreeSpinner=(Spinner)findViewById(R.id.ifteacher_spinner);
		voiceShowImage=(ImageView)findViewById(R.id.VoiceShow);
		voiceIcon=(ImageView)findViewById(R.id.ivvoice);
		recordLayout=(RelativeLayout)findViewById(R.id.recordvoice);
		recordLayout.setVisibility(View.INVISIBLE);
		saveButton.setOnClickListener(new SaveClickListener());
		locationButton.setVisibility(View.INVISIBLE); // 不显示
		/*
		 *添加监听器
		 */
		headEditButton.setOnClickListener(new HeadEditClickListener());
		voiceButton.setOnClickListener(new VoiceButtonClickListener());
		locationArea.setOnClickListener(new LocationClickListener());
		goodAtLayout.setOnClickListener(new BegoodatClickListener());
		notGoodAtLayout.setOnClickListener(new NotGoodAtClickListener());
		intentionLayout.setOnClickListener(new IntentionClickListener());		
		/* 初始化传递过来的信息 */
		Bundle bundle = this.getIntent().getExtras();
		// Every KEY_USER* extra must be present. A missing key makes getString return null, and
		// the toString call then throws, so the screen never opens.
		userInfo.setName(bundle.getString("KEY_USERNAME").toString());
		userInfo.setHead(bundle.getString("KEY_USERHEAD").toString());
		userInfo.setVoice(bundle.getString("KEY_USERVOICE").toString());
		userInfo.setVoiceTime(bundle.getString("KEY_USERVOICETIME").toString());
		userInfo.setAge(bundle.getString("KEY_USERAGE").toString());
		userInfo.setIntro(bundle.getString("KEY_USERINTRO").toString());
		userInfo.setSchool(bundle.getString("KEY_USERSCHOOL").toString());
		userInfo.setJob(bundle.getString("KEY_USERJOB").toString());
		userInfo.setArea(bundle.getString("KEY_USERAREA").toString());
		userInfo.setGoodAt(bundle.getString("KEY_USERBEGOODAT").toString());
		userInfo.setNotGoodAt(bundle.getString("KEY_USERNOTGOODAT").toString());
		userInfo.setIntention(bundle.getString("KEY_USERINTENTION").toString());
		userInfo.setSex(bundle.getString("KEY_USERSEX").toString());
		userInfo.setIdentity(bundle.getString("KEY_USERIDENTITY").toString());
		userInfo.setEducation(bundle.getString("KEY_USEREDU").toString());
		userInfo.setStudentAgree(bundle.getString("KEY_USERSTUDENT").toString());
		userInfo.setTeacherAgree(bundle.getString("KEY_USERTEACHER").toString());
		prefs= PreferenceManager.getDefaultSharedPreferences(this);
		// An empty string means no account. It is still sent as userid when saving.
		accountId=prefs.getString("account_id",""); 
		// init the values for spinner item
		//@项 性别 身份 学历 在校学生是否接受线下学习 教师是否接受线下教学
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.sex, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(adapter);
		sexSpinner.setSelection(0);
		
		ArrayAdapter<CharSequence> identityAdapter=ArrayAdapter.createFromResource(this, R.array.identity, android.R.layout.simple_spinner_item);
		identityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		identitySpinner.setAdapter(identityAdapter);
		// 默认选择放在取得其他项目之后
		
		ArrayAdapter<CharSequence> educationAdapter=ArrayAdapter.createFromResource(this, R.array.education, android.R.layout.simple_spinner_item);
		educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		educationSpinner.setAdapter(educationAdapter);
		
		ArrayAdapter<CharSequence> studentAdapter=ArrayAdapter.createFromResource(this, R.array.studentagree, android.R.layout.simple_spinner_item);
		studentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		studentAgreeSpinner.setAdapter(studentAdapter);
		
		ArrayAdapter<CharSequence> teacherAdapter=ArrayAdapter.createFromResource(this, R.array.teacheragree, android.R.layout.simple_spinner_item);
		teacherAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teacherAgreeSpinner.setAdapter(teacherAdapter);
		
		
		// 在这里同时检查是否存在SD卡
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File path1=new File(sendingDir);  // 发送语音保存的路径
			if(!path1.exists()){
				path1.mkdirs();
			}
		}else{
			Toast.makeText(EditMyInfoActivity.this, "您的手机未找到SD卡,无法上传头像和使用语音签名!", Toast.LENGTH_LONG).show();
		}
		
		voiceIcon.setOnClickListener(new VoiceRecordListener());
		
		/* 事件监听*/
		avatarImage.setOnClickListener(new AvatarClickListener());
		
		infoScrollView.setOnTouchListener(new ScrollTouchListener());

		recordLayout.setOnTouchListener(recordTouchListener); // 按下松开抬起
		
		// This assignment replaces the static handler, so a later save posts to this activity
		// instance.
		uiHandler=new UploadResultHandler(this);
		/*initializing the page info*/
		UserProfile item=userInfo;
		nameEdit.setText(item.getName());
		ageEdit.setText(item.getAge());
		introEdit.setText(item.getIntro());
		studyEdit.setText(item.getSchool());
		jobEdit.setText(item.getJob());
		locationText.setText(item.getArea());
		goodAtText.setText(item.getGoodAt());
		notGoodAtText.setText(item.getNotGoodAt());
		intentionText.setText(item.getIntention());
		// The stored duration is shown with a '' suffix, for example "12" becomes 12''.
		// submitUserInfo removes the suffix again before submitting.
		voiceTimeText.setText(String.valueOf(item.getVoiceTime())+"\'\'");
		// Only the exact text 女 selects index 1. Any other value, including an empty one, falls
		// back to index 0.
		if(item.getSex().equals("女"))sexSpinner.setSelection(1);else sexSpinner.setSelection(0);
		// These indices must follow the order of R.array.identity. 教师 maps to 3, 在校学生 to 1, 家长 to
		// 2, and anything else to 0.
		if(item.getIdentity().equals("教师"))identitySpinner.setSelection(3);else 
			if(item.getIdentity().equals("在校学生"))identitySpinner.setSelection(1);else
				if(item.getIdentity().equals("家长"))identitySpinner.setSelection(2);else
					identitySpinner.setSelection(0);
		// Unknown or empty education text selects the last index, 7. The listed values map to 0
		// through 6 in the array order.
		if(item.getEducation().equals("学前"))educationSpinner.setSelection(0);else
			if(item.getEducation().equals("小学"))educationSpinner.setSelection(1);else
				if(item.getEducation().equals("初中"))educationSpinner.setSelection(2);else
					if(item.getEducation().equals("高中"))educationSpinner.setSelection(3);else
						if(item.getEducation().equals("大学"))educationSpinner.setSelection(4);else
							if(item.getEducation().equals("硕士"))educationSpinner.setSelection(5);else
								if(item.getEducation().equals("博士"))educationSpinner.setSelection(6);else
									educationSpinner.setSelection(7);
		// The student spinner picks 1 only for 不接受, while the teacher spinner picks 1 only for 接受.
		// Everything else selects 0 in both.
		if(item.getStudentAgree().equals("不接受"))studentAgreeSpinner.setSelection(1);else studentAgreeSpinner.setSelection(0);
        if(item.getTeacherAgree().equals("接受"))teacherAgreeSpinner.setSelection(1);else teacherAgreeSpinner.setSelection(0); 
        
		// The image loads through avatarLoader and is shown by avatarLoadCallback, which rounds
		// the corners. The position argument is always 0 because this screen has a single avatar.
		avatarLoader.load(Integer.valueOf(0), item.getHead(), avatarImage, avatarLoadCallback);
		// voiceIcon的显示与否
		if(!item.getVoice().equals("")){
			String [] segVoiceName;
			//远程语音路径只保留最后两段
			String tmpPath = item.getVoice();
			segVoiceName=tmpPath.split("/");
			
			// The last two path segments are joined with no separator. For example, a/b/c.mp3
			// gives bc.mp3, so voicePath becomes voiceDir plus bc.mp3. A path with no slash keeps
			// its single segment.
			tmpPath = segVoiceName.length>=2 ? 
					( segVoiceName[segVoiceName.length - 2]+segVoiceName[segVoiceName.length - 1]) : segVoiceName[segVoiceName.length - 1];
			voicePath = voiceDir+tmpPath;
			voiceIcon.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
		}else{
			voiceIcon.setVisibility(View.INVISIBLE);
			voiceLayout.setVisibility(View.INVISIBLE);
		}
		
		// Baidu Location  注册回调接口,开始定位
		locationClient=new com.baidu.location.e(this);
		locationClient.b(locationHandler);
		// This option sequence matches LocationClickListener. It runs only when locationClient.b()
		// returns false.
		if(locationClient!=null && !locationClient.b()){
			 com.baidu.location.k option=new com.baidu.location.k();
	          option.a();
	          option.a("bd09ll");
	          option.c("com.baidu.location.service_v2.9");
	          option.d();
	          option.b("all");
	          option.b();
	          option.c();
	          option.e();
	          locationClient.a(option);
	          locationClient.c();
		}
	}

	/**
	 * Although declared after onCreate, these fields are initialized at construction, so they
	 * already exist when onCreate and the touch listener use them.
	 */
	ImageLoaderCallback avatarLoadCallback = new HeadLoadCallback(this);
	Handler recordCallback=new RecordCallback(this);	

	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1. It closes the stream in
	 * finally, even when a read throws, so callers must not reuse it.
	 */
	private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();   
         byte[] buf=new byte[1024];   
         int len;   
         try {
         while ((len = in.read(buf)) != -1) {   
             bout.write(buf, 0, len);   
         }
         } finally {
             in.close(); //close the stream 
         }
         return bout.toByteArray();
     }
	
	//根据图片大小计算JPEG压缩质量
	private static int calculateQuality(Bitmap bitmap) {
        // Measures the bitmap by encoding it at full quality into memory. The byte count is then
        // scaled by a fixed factor and converted to kilobytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 

            float compressedSize = baos.toByteArray().length * 0.4099341f;

            compressedSize /= 1024f;

            float desiredSize = 500f;
        // Only sizes above 500 lower the quality, in proportion. For example, 2,000,000 bytes
        // times 0.4099341 is about 819,868, which is about 800.65 after dividing by 1024, so
        // 500*100/800.65 gives 62.
        if (compressedSize > desiredSize) {
            return (int) (desiredSize * 100f / compressedSize);
        }

            return 100;
    }	
	
	//保存到本地文件
    private String saveBitmap(String fileName, Bitmap bitmap){
    	// Returns the written file path, or null when storage is not mounted or writing fails. The
    	// result becomes imagePath, and a non-null imagePath switches saveUserInfo to an upload
    	// mode that includes the image.
    	String path=null;
    	String fileDirectory = compressDir;
		try {
			if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())){
				Log.v("","fileDirectory === " + fileDirectory);
				File path1 = new File(fileDirectory);
				if(!path1.exists()){
					path1.mkdirs();
				}			
				Log.v("","path.exists() === " + path1.exists());// 确保存在
				// The file name is fixed, so each crop overwrites the same headimg.jpg in
				// compressDir. An existing copy is deleted first and recreated.
				File file = new File(fileDirectory+"/"+fileName);
				// 先删除再建立
				if(!file.exists()){
					try {
						file.createNewFile();
						OutputStream out = new FileOutputStream(file);
						calculateQuality(bitmap);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						path=fileDirectory+"/"+fileName;
					} catch (FileNotFoundException e) {
						e.printStackTrace(); 
					} catch (IOException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}else{
					deleteRecursive(file);
						try {
							file.createNewFile();
							OutputStream out = new FileOutputStream(file);
							calculateQuality(bitmap);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
							path=fileDirectory+"/"+fileName;
							
						} catch (FileNotFoundException e) {
							e.printStackTrace(); 
						} catch (IOException e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
    }
    
    //调用系统剪切功能
	private void cropImage(Uri uri) {
		// Requests a square 1:1 crop scaled to 300 by 300 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("scale", true);
		// With return-data off, the cropped image comes back only through the file at
		// headPhotoUri. The requestCrop branch therefore decodes that URI rather than reading the
		// result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, headPhotoUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCrop);
	}

	// 显示正在录音的对话框
	private void showRecordingDialog() {
		// Dismisses any earlier dialog first, so a second touch-down cannot stack two recording
		// dialogs.
		if(recordingDialog!=null){
			recordingDialog.dismiss();
			recordingDialog=null;
		}
		recordingDialog=DialogFactory.createLoadingDialog(this, "正在录音...");
		recordingDialog.show();
	}

	/**
	 * Deletes depth first. Children are removed before their directory, because deleting a
	 * non-empty directory fails. A path that does not exist is left alone.
	 */
	private void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.exists()){	
			if (fileOrDirectory.isFile())
				fileOrDirectory.delete();
			else if (fileOrDirectory.isDirectory()) {
		        File[] files = fileOrDirectory.listFiles();
		        int n=0;
		        for (n=0; n<files.length; n++)
		                deleteRecursive(files[n]);
		    }
		    fileOrDirectory.delete();
		}
	}

	//提交用户数据  userinfo 用户的基本资料信息
	private boolean saveUserInfo(UserProfile userinfo){
		// Runs on the SendPost thread. It reports progress and outcome only through uiHandler
		// messages, and its boolean return repeats that outcome.
		boolean success=false;
		// With no new head image and voiceSendPath still the initial empty literal, only text
		// fields are sent, as query parameters of a GET with savetype 3.
		if (imagePath == null && voiceSendPath == "") {
			String userid="";
			String username="";
			String age="";
			String sex="";
			String area="";
			String desc="";
			String school="";
			String degree="";
			String job="";
			String capacity="";
			String excpetField="";
			String needField="";
			String isAcceptOffLineTeach="";
			String isAcceptOffLineStudy="";
			String audiotime="";
			String teachOrStudy="";
			// 只更改文字信息时使用GET
			this.pickMode=101;  // 只是文本信息
			// Send out the upload handler to changed the UI  and reset the UI 
   		    Message msg=new Message();
			// A 665 message makes UploadResultHandler replace any spinner with a new saving
			// progress dialog.
			msg.what=665;
			uiHandler.sendMessage(msg);
			try {
				// Every value is URL-encoded as UTF-8 so that Chinese text and separators survive
				// inside the query string. A null value from the profile would throw here and
				// would not be caught by this catch.
				userid=java.net.URLEncoder.encode(userinfo.getUserId(), "UTF8");
				username=java.net.URLEncoder.encode(userinfo.getName(),"UTF8");
				age=java.net.URLEncoder.encode(userinfo.getAge(),"UTF8");
				sex=java.net.URLEncoder.encode(userinfo.getSex(),"UTF8");
				area=java.net.URLEncoder.encode(userinfo.getArea(), "UTF8");
				desc=java.net.URLEncoder.encode(userinfo.getIntro(), "UTF8");
				school=java.net.URLEncoder.encode(userinfo.getSchool(), "UTF8");
				degree=java.net.URLEncoder.encode(userinfo.getEducation(), "UTF8");
				job=java.net.URLEncoder.encode(userinfo.getJob(), "UTF8");
				capacity=java.net.URLEncoder.encode(userinfo.getIdentity(), "UTF8");
				excpetField=java.net.URLEncoder.encode(userinfo.getGoodAt(), "UTF8");
				needField=java.net.URLEncoder.encode(userinfo.getNotGoodAt(), "UTF8");
				isAcceptOffLineStudy=java.net.URLEncoder.encode(userinfo.getStudentAgree(), "UTF8");
				isAcceptOffLineTeach=java.net.URLEncoder.encode(userinfo.getTeacherAgree(), "UTF8");
				teachOrStudy=java.net.URLEncoder.encode(userinfo.getIntention(), "UTF8");
				audiotime=java.net.URLEncoder.encode(userinfo.getVoiceTime(), "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// 传递数据的编码有问题
				msg=new Message();
				msg.what=769;
				msg.obj="字符编码异常,保存失败";
				uiHandler.sendMessage(msg);
				return false;
			}
		    // The audiotime parameter carries remoteVoiceId when that is non-empty, and otherwise
		    // the encoded voice duration.
		    String urlpath="http://www.learnhub.example/webservice/sns.ashx?type=setuserdetail&userid="+userid+"&name="+username+"&age="+age+"&sex="+sex+
		    "&area="+area+"&desc="+desc+"&school="+school+"&degree="+degree+"&job="+job+"&capacity="+capacity+
		    "&exceptField="+excpetField+"&needField="+needField+"&isAcceptOffLineStudy="+isAcceptOffLineStudy+
		    "&isAcceptOffLineTeach="+isAcceptOffLineTeach + "&teachOrStudy=" + teachOrStudy +
			"&savetype="+"3" + "&audiotime=" + ( remoteVoiceId.equals("") ? audiotime : remoteVoiceId );
			URL url=null;
			try{
				url=new URL(urlpath);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				// Both the connect and read timeouts are 10 seconds. A timeout lands in the outer
				// catch and produces the network failure toast.
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10*1000); 
				conn.setReadTimeout(10*1000); 
				byte []buffer=readAllBytes(conn.getInputStream());
				String strbuffer=new String(buffer);
				try {
					JSONObject json=new JSONObject(strbuffer);
					// The reply must be JSON with both "msg" and "check". If either key is
					// missing, getString throws JSONException and the format error message is
					// sent.
					String  message=json.getString("msg");
					String  errmsg=json.getString("check");
					if(message.equals("success")){
						msg=new Message();
						msg.what=768;
						uiHandler.sendMessage(msg);
						success=true;
					}else{
						// When msg is not success, a check value of niname reports that the
						// nickname is taken. Any other value gives the generic failure text.
						if(errmsg.equals("niname")){
							msg=new Message();
							msg.what=769;
							msg.obj="该昵称已被占用";						
							uiHandler.sendMessage(msg);
							success=false;
						}else{
							msg=new Message();
							msg.what=769;
							msg.obj="抱歉,资料保存失败";						
							uiHandler.sendMessage(msg);
							success=false;
						}
					}
				} catch (JSONException e) {
					System.out.println("Something wrong...");
					e.printStackTrace();
					msg=new Message();
					msg.what=769;
					msg.obj="返回格式错误,资料保存失败";
					uiHandler.sendMessage(msg);
					success=false;
				}
	
			}catch(Exception e){
				msg=new Message();
				msg.what=769;
				msg.obj="服务器连接失败,请检查网络";
				uiHandler.sendMessage(msg);
				e.printStackTrace();
				return false;
			}
			return success;
		}else {
				String userid="";
				String username="";
				String age="";
				String sex="";
				String area="";
				String desc="";
				String school="";
				String degree="";
				String job="";
				String capacity="";
				String excpetField="";
				String needField="";
				String isAcceptOffLineTeach="";
				String isAcceptOffLineStudy="";
				String audiotime="";
				String teachOrStudy="";
				String savetype="";  // 保存的类型
				/*设置pickMode属性,目前三种情况*/
				String contentType = "";

				// Which paths are set chooses the mode. Image only gives 102 with savetype 1.
				// Voice only gives 103 with savetype 2. Both give 104 with savetype 0 and a zip
				// content type.
				if(imagePath != null && voiceSendPath .equals("")){
					this.pickMode=102;  // 上传图片和资料
					savetype="1";
					contentType="image/jpeg";
				}else if(imagePath == null && !voiceSendPath.equals("")){ // 切换声音
					this.pickMode=103;  // 上传语音和资料
					savetype="2";
					contentType="audio/mp3";
				}else{
					this.pickMode=104;	// 上传图片、语音和资料
					savetype="0";
					contentType="application/x-zip-compressed";
				}
					
				HttpURLConnection conn=null;
				// Send out the upload handler to changed the UI and reset the UI
				Message msg=new Message();
				msg.what=665;
				uiHandler.sendMessage(msg);
				try {
					userid=java.net.URLEncoder.encode(userinfo.getUserId(), "UTF8");
					username=java.net.URLEncoder.encode(userinfo.getName(),"UTF8");
					age=java.net.URLEncoder.encode(userinfo.getAge(),"UTF8");
					sex=java.net.URLEncoder.encode(userinfo.getSex(),"UTF8");
					area=java.net.URLEncoder.encode(userinfo.getArea(), "UTF8");
					desc=java.net.URLEncoder.encode(userinfo.getIntro(), "UTF8");
					school=java.net.URLEncoder.encode(userinfo.getSchool(), "UTF8");
					degree=java.net.URLEncoder.encode(userinfo.getEducation(), "UTF8");
					job=java.net.URLEncoder.encode(userinfo.getJob(), "UTF8");
					capacity=java.net.URLEncoder.encode(userinfo.getIdentity(), "UTF8");
					excpetField=java.net.URLEncoder.encode(userinfo.getGoodAt(), "UTF8");
					needField=java.net.URLEncoder.encode(userinfo.getNotGoodAt(), "UTF8");
					isAcceptOffLineStudy=java.net.URLEncoder.encode(userinfo.getStudentAgree(), "UTF8");
					isAcceptOffLineTeach=java.net.URLEncoder.encode(userinfo.getTeacherAgree(), "UTF8");
					teachOrStudy=java.net.URLEncoder.encode(userinfo.getIntention(), "UTF8");
					audiotime=java.net.URLEncoder.encode(userinfo.getVoiceTime(), "UTF8");
				} catch (UnsupportedEncodingException e) {
					// 编码错误
					e.printStackTrace();
					msg=new Message();
					msg.what=769;
					msg.obj="编码错误,资料保存失败";
					uiHandler.sendMessage(msg);
					return false;
				}
			    String urlpath="http://www.learnhub.example/webservice/sns.ashx?type=setuserdetail&userid="+userid+"&name="+username+"&age="+age+"&sex="+sex+
			    "&area="+area+"&desc="+desc+"&school="+school+"&degree="+degree+"&job="+job+"&capacity="+capacity+
			    "&exceptField="+excpetField+"&needField="+needField+"&isAcceptOffLineStudy="+isAcceptOffLineStudy+
			    "&isAcceptOffLineTeach="+isAcceptOffLineTeach + "&teachOrStudy=" + teachOrStudy +
				"&savetype="+savetype + "&audiotime=" + ( remoteVoiceId.equals("") ? audiotime : remoteVoiceId );

				byte []buffer=new byte[1024];
				int len;

				URL url=null;
				InputStream in=null;
				InputStream in1=null;
				try {
					// The files are opened before connecting, so a missing image or voice file
					// throws right away. The outer catch then toasts the exception message.
					File file=null;
					File file1=null;
					long fileLength=0;
					if(pickMode==104){
					    file=new File(imagePath);
						file1=new File(voicePath);
				        in=new FileInputStream(file);
				        in1=new FileInputStream(file1);
				        fileLength=imgBeginTag.length()+imgEndTag.length()+voiceBeginTag.length()+voiceEndTag.length()+file.length()+file1.length();
					}else if(pickMode==102){
						file=new File(imagePath);
					 	in=new FileInputStream(file);
					 	fileLength=imgBeginTag.length()+imgEndTag.length()+file.length();
					}else{ // 只是声音 103
						file=new File(voicePath);
					 	in1=new FileInputStream(file);
					 	fileLength=voiceBeginTag.length()+voiceEndTag.length()+file.length();
					}
					
					OutputStream out=null;
					// Up to three attempts are made to get the request output stream. After each
					// failed attempt the connection is disconnected, so the next try starts fresh.
					int i = 0;		   // 尝试连接几次 ，不成功就失败
					boolean opened = false; // 得到网络流
					while(i < 3 && !opened){
						try {
							url=new URL(urlpath);
							conn=(HttpURLConnection)url.openConnection();
							conn.setConnectTimeout(30*1000); 
							conn.setReadTimeout(30*1000);
							conn.setRequestProperty("connection", "keep-alive");
							conn.setRequestProperty("accept", "text/xml;text/html");
							conn.setRequestProperty("Content-Type", contentType+";charset=utf-8");
							conn.setRequestMethod("POST");
							conn.setDoOutput(true);
							conn.setDoInput(true);
					// 产生写的输出流
							out = conn.getOutputStream();
							opened = true;
						} catch (Exception e) {
							opened = false;
						}
						if(!opened){
							if(conn!=null)conn.disconnect();
						}
						i++;
					}
					// If all three attempts fail, the worker reports 769 and returns false before
					// writing any bytes.
					if(!opened){
						msg=new Message();
						msg.what=769;
						msg.obj="网络无法打开,保存失败";
						uiHandler.sendMessage(msg);
						if(conn!=null)conn.disconnect();
						return false;
					}
					
					// 文件内容分别以开始和结束标记包裹后写入请求体
			// image file start
					if(pickMode==104){
						 // Mode 104 writes #IMGBEGIN#, the image bytes, #IMGEND#, #VOICEBEGIN#,
						 // the voice bytes and then #VOICEEND#. Mode 102 and the voice-only case
						 // write only their own framed part.
						 out.write(imgBeginTag.getBytes());
					     while ((len = in.read(buffer)) != -1) {
					            out.write(buffer, 0, len);
					    }
					     in.close();
					     out.write(imgEndTag.getBytes());
			 // voice file start
						 out.write(voiceBeginTag.getBytes());
			        	 while ((len = in1.read(buffer)) != -1) {
			        		    out.write(buffer, 0, len);
			        	}
						in1.close();
						out.write(voiceEndTag.getBytes());
				
					}else if(pickMode==102){
					// image file start
						 out.write(imgBeginTag.getBytes());
					     while ((len = in.read(buffer)) != -1) {
					            out.write(buffer, 0, len);
					    }
					     in.close();
					     out.write(imgEndTag.getBytes());	
					}else{
			
			 // voice file start
						 out.write(voiceBeginTag.getBytes());
			        	 while ((len = in1.read(buffer)) != -1) {
			        		    out.write(buffer, 0, len);
			        	}
						in1.close();
						out.write(voiceEndTag.getBytes());							
					}
					// The body must be flushed and closed before getInputStream, because the
					// response is read only after the whole upload has been sent.
					out.flush();
					out.close(); // close the stream for writting
					
					//得到服务器响应流 将这个流当成DataInputStream
					DataInputStream dis=new DataInputStream(conn.getInputStream());
					byte []buffer1=readAllBytes(dis);
					String strbuffer=new String(buffer1);
					dis.close();
					try {
						JSONObject json=new JSONObject(strbuffer);
						String  message=json.getString("msg");
						String  errmsg=json.getString("check");
						if(message.equals("success")){
							msg=new Message();
							msg.what=768;
							uiHandler.sendMessage(msg);
							if(conn!=null)conn.disconnect();
							return true;
						}else{
							if(errmsg.equals("niname")){
								msg=new Message();
								msg.what=769;
								msg.obj="该昵称已被占用";						
								uiHandler.sendMessage(msg);

							}else{
								msg=new Message();
								msg.what=769;
								msg.obj="抱歉,资料保存失败";						
								uiHandler.sendMessage(msg);
							}
							if(conn!=null)conn.disconnect();
							return false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						
						msg=new Message();
						msg.what=769;
						msg.obj="抱歉,资料保存失败";						
						uiHandler.sendMessage(msg);
					}

					if(conn!=null)conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					msg=new Message();
					msg.what=769;
					msg.obj=e.getMessage();
					uiHandler.sendMessage(msg);
					if(conn!=null)conn.disconnect();
					return false;
				} finally {
					// Closes both file streams on every exit. Closing one that the body writer
					// already closed has no further effect.
					try {
						if(in!=null)in.close();
						if(in1!=null)in1.close();
					} catch (IOException e) {
					}
				}
				// This is reached only after a malformed JSON reply. The spinner has already been
				// dismissed by the earlier 769 message, so this second message only toasts again.
				msg=new Message();
				msg.what=769;
				msg.obj="抱歉,资料保存失败";						
				uiHandler.sendMessage(msg);
				return false;
		}
	}

	/**
	 * Returns null when the URI cannot be opened or the data does not decode. The crop handler
	 * then skips updating the avatar.
	 */
	private Bitmap decodeUri(Uri selectedImage) {
		
        Bitmap bitmap=null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;	
	}

	// 关闭正在录音的对话框
	private void dismissRecordingDialog() {
		if(recordingDialog!=null){
			recordingDialog.dismiss();
			recordingDialog=null;
		}
	}

	// 选择头像来源:拍照或相册
	private void showHeadPhotoDialog() {
		// The positive button starts the camera path and the negative button starts the gallery
		// path. Both results come back through onActivityResult.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("头像设置");
		builder.setPositiveButton("拍照", new CameraListener()).setNegativeButton("相册", new GalleryListener()).show();
	}

	// 收集界面上的资料并在后台线程中提交
	private void submitUserInfo() {
		// Builds a new profile from the current widgets. Head and voice are carried over from the
		// old userInfo, because uploads are chosen by imagePath and voiceSendPath, not by these
		// fields.
		UserProfile userinfo1=new UserProfile();
		userinfo1.setUserId(accountId);
		userinfo1.setName(nameEdit.getText().toString());
		userinfo1.setAge(ageEdit.getText().toString());
		userinfo1.setSex(sexSpinner.getSelectedItem().toString());
		userinfo1.setArea(locationText.getText().toString());
		userinfo1.setIntention(intentionText.getText().toString());
		userinfo1.setIntro(introEdit.getText().toString());
		userinfo1.setSchool(studyEdit.getText().toString());
		userinfo1.setEducation(educationSpinner.getSelectedItem().toString());
		userinfo1.setJob(jobEdit.getText().toString());
		userinfo1.setIdentity(identitySpinner.getSelectedItem().toString());
		userinfo1.setGoodAt(goodAtText.getText().toString());
		userinfo1.setNotGoodAt(notGoodAtText.getText().toString());
		userinfo1.setStudentAgree(studentAgreeSpinner.getSelectedItem().toString());
		userinfo1.setTeacherAgree(teacherAgreeSpinner.getSelectedItem().toString());
		// Strips the '' suffix, so a display of 12'' is submitted as "12".
		userinfo1.setVoiceTime(voiceTimeText.getText().toString().replace("\'\'",""));
		userinfo1.setHead(userInfo.getHead());
		userinfo1.setVoice(userInfo.getVoice());
		// userInfo is replaced before the thread starts, so the success handler returns this
		// edited snapshot to the caller.
		userInfo=userinfo1; // 保存成功后返回的是编辑后的资料
		new SendPost(userinfo1).start();
	}
	
	/**
	 * Does nothing while a recorder already exists. This keeps a second pointer-down from starting
	 * a parallel recording.
	 */
	public  final  void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.voicePath = Environment.getExternalStorageDirectory().getPath() + "/learnhub/sending.mp3";
            // Setting voiceSendPath makes the next save upload the voice. The too-short dialog
            // clears it again.
            this.voiceSendPath = this.voicePath;
            recorder.setOutputFile(voicePath);
            try {
                    // If prepare fails, the recorder is released and nulled, so a later touch can
                    // retry from scratch.
                    recorder.prepare();
            } catch (Exception e) {
            		e.printStackTrace();
            		recorder.release();
            		recorder = null;
            		return;
            }
            recorder.start();   // Recording is now started
            recording=true;
        }
	}

	
    /**
     * Dispatches on requestCode only. The camera and gallery branches crop the picture, the crop
     * branch saves and displays it, and codes 4 to 6 copy a returned string into the matching text
     * view.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
    	switch(requestCode) {
    		case requestCamera:
    			// The camera wrote its picture to photoFile, so that file is cropped and the crop
    			// result is written back through headPhotoUri.
    			headPhotoUri=Uri.fromFile(photoFile);
    			cropImage(headPhotoUri);
    			break;
    		case requestGallery:
    			if(data!=null){
                    headPhotoUri=Uri.fromFile(photoFile); // 剪切结果写入自己的文件,相册原图不动
    				cropImage(data.getData());
    			}
    			break;
    		case requestCrop:
    			// Decodes the crop output from headPhotoUri, saves a copy for upload into
    			// imagePath, and then shows a half-size version.
    			if(data!=null && headPhotoUri!=null) {
    				Bitmap cropBitmap =decodeUri(headPhotoUri);
    				if(cropBitmap!=null){
    					imagePath=saveBitmap("headimg.jpg", cropBitmap);
						// Each side is halved. For example, a 300 by 300 crop gives scale factors
						// of 0.5 and a 150 by 150 preview.
						int dst_width  = cropBitmap.getWidth()/2;       
	                    int dst_height = cropBitmap.getHeight()/2;   
	                    
	                    // 计算出缩放比 
						int width = cropBitmap.getWidth(); 
						int height = cropBitmap.getHeight();
						Matrix matrix = new Matrix(); 
						float scaleWidth = ((float)dst_width/width); 
						float scaleHeight = ((float)dst_height/height); 
						matrix.postScale(scaleWidth, scaleHeight); 

                        Bitmap scaledBitmap=Bitmap.createBitmap(cropBitmap, 0, 0, width, height, matrix, true);
                        // The source bitmap is recycled once the scaled copy exists. The uploaded
                        // file already holds its pixels through imagePath.
                        cropBitmap.recycle();
	                    
						avatarImage.setImageBitmap(scaledBitmap); // 剪切之后图像
    				}
    			}
    			break;
    		// Code 4 takes the "location" extra. An absent extra or a missing bundle leaves the
    		// current area text unchanged.
    		case 4:
    			if(resultCode==RESULT_OK) {
    				Bundle bundle=data.getExtras();
    				if(bundle!=null) {
    					String area=bundle.getString("location");
    					if(area!=null){
    						locationText.setText(area);
    					}
    				}
    			}
    			break;
    		// Codes 5 and 6 take the "field" extra and ignore null or empty values, so the
    		// previous selection is kept.
    		case 5:
    			if(resultCode==RESULT_OK){
    				Bundle bundle=data.getExtras();
    				if(bundle!=null) {
    					String good=bundle.getString("field");
    					if(good!=null && !good.equals("") && !good.equals("")){
    						goodAtText.setText(good);
    					}
    				}
    			}
    			break;
    		case 6:
    			if(resultCode==RESULT_OK){
    				Bundle bundle=data.getExtras();
    				if(bundle!=null) {
    					String notgood=bundle.getString("field");
    					if(notgood!=null && !notgood.equals("") && !notgood.equals(" ")){
    						notGoodAtText.setText(notgood);
    					}
    				}
    			}
    			break;
    		default:
    			
    			break;
    	}
    	
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Ids 1 to 3 build the good-at, need-help and intention dialogs. Because they are reached
	 * through showDialog, the activity keeps each dialog, and its checkbox state persists between
	 * openings.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog  dialog=null;
		
		switch(id){
		case 1:
			/* 显示擅长用Dialog */
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("擅长领域");
			DialogInterface.OnMultiChoiceClickListener listener1=new BegoodatChoiceListener();
			// The dialog writes each tick directly into goodAtChecked. That is why
			// BegoodatChoiceListener can stay empty.
			builder.setMultiChoiceItems(R.array.begoodat,goodAtChecked,listener1);
			builder.setPositiveButton("确定", new BegoodatConfirmListener());
			dialog=builder.create();
			
			break;
			
		case 2:
            /* 显示不擅长用Dialog */
			AlertDialog.Builder builder2=new AlertDialog.Builder(this);
			builder2.setTitle("需要辅导的领域");
			DialogInterface.OnMultiChoiceClickListener listener2=new NotGoodAtChoiceListener();
            builder2.setMultiChoiceItems(R.array.notgoodat, notGoodAtChecked, listener2);
            builder2.setPositiveButton("确定", new NotGoodAtConfirmListener());
            dialog=builder2.create();
			break;
			
		case 3:
            /* 显示意向Dialog */
			AlertDialog.Builder builder3=new AlertDialog.Builder(this);
			builder3.setTitle("使用意向");
			DialogInterface.OnMultiChoiceClickListener listener3=new IntentionChoiceListener();
            builder3.setMultiChoiceItems(R.array.intention, intentionChecked,listener3);
            builder3.setPositiveButton("确定", new IntentionConfirmListener());
            dialog=builder3.create();
			break;
			
		default:
			break;	
	    	}
		return dialog;
	}

	@Override
	public void onDestroy() {
		// Releases the location client with the activity. The discard and success paths also call
		// d() before finishing.
		if(locationClient!=null)locationClient.d();
		super.onDestroy();
	}

/**
 * The volume keys adjust the music stream, which is the stream the voice playback uses, and show
 * the system volume UI.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	switch(keyCode){
	case KeyEvent.KEYCODE_VOLUME_UP:
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		break;
	case KeyEvent.KEYCODE_VOLUME_DOWN:
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		break;
	case KeyEvent.KEYCODE_BACK:{
		// The back key asks whether to save. 保存 submits without running the SaveClickListener
		// field checks, and 不保存 finishes the screen.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("资料保存提示");
		builder.setMessage("是否保存当前资料");
		builder.setPositiveButton("保存", new SaveOnBackListener());
		builder.setNegativeButton("不保存", new DiscardOnBackListener());
		exitDialog=builder.create();
		exitDialog.show();
	}
	default:
		return false;
	}
	
	return true;
}

/**
 * A touch that no child handles hides the record panel and restores the voice button label.
 */
@Override
public boolean onTouchEvent(MotionEvent event) {
		recordLayout.setVisibility(View.INVISIBLE);
		voiceButton.setText("语音签名");
		return true;
}

    /* 百度定位的回调 */
public class LocationHandler  extends Handler implements com.baidu.location.c{
		/**
		 * Receives location results through a() and UI messages through handleMessage. It is built
		 * at construction, so its Handler is bound to the UI thread looper.
		 */
		EditMyInfoActivity parent;
	 
    	LocationHandler(Context context){
			parent=(EditMyInfoActivity)context;
		}
		// 网络定位(161)结果填写为"省-市-区"; 首次载入时省市未变则保留原地址
		public void a(com.baidu.location.a_2 location) {
			// Only results whose d() equals 161 are used. Any other result, or null, is ignored.
			if(location==null || location.d()!=161) return;
			// A trailing 省 or 市 is removed. For example, 广东省, 广州市 and 天河区 become 广东-广州-天河区.
			String province=location.b.a.endsWith("省") ? location.b.a.substring(0, location.b.a.length()-1) : location.b.a;
			String city=location.b.b.endsWith("市") ? location.b.b.substring(0, location.b.b.length()-1) : location.b.b;
			String area=province+"-"+city+"-"+location.b.c;
			// On first load, an area that already starts with the same province and city prefix is
			// kept, so a detailed address is not overwritten.
			if(firstLoad && locationText.getText().toString().startsWith(province+"-"+city+"-")) return;
			locationText.setText(area);
			Toast.makeText(EditMyInfoActivity.this, "已自动填写地点:"+area+"您也可以点击手动修改地址", Toast.LENGTH_LONG).show();
		}
		/**
		 * 666 toasts msg.obj and 665 opens a saving spinner. Neither is required by the upload
		 * flow, which posts to uiHandler instead.
		 */
		public void handleMessage(Message msg) {
				switch(msg.what) {
				case 666:
					Toast.makeText(EditMyInfoActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 665:
					progressDialog=new ProgressDialog(EditMyInfoActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("正在保存资料,请稍后 ...");
					progressDialog.setCancelable(true);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					break;
				default:
					break;
				}
				}
			}

/* 下面是真正是定义的Activity的事件处理代码 */
public class AvatarClickListener implements OnClickListener{
	@Override
	public void onClick(View v) {
		showHeadPhotoDialog();
	}
}

public class HeadEditClickListener implements OnClickListener{
	@Override
	public void onClick(View v) {
		showHeadPhotoDialog();
	}
}

/**
 * Only reveals the press-to-record panel. Recording starts when that panel is touched.
 */
public class VoiceButtonClickListener implements OnClickListener{
	@Override
	public void onClick(View v) {
		recordLayout.setVisibility(View.VISIBLE);
		voiceButton.setText("取消语音签名");
		
	}
}

/**
 * Hides the record panel on any scroll touch. Returning false lets the ScrollView keep scrolling
 * normally.
 */
public class ScrollTouchListener implements OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		recordLayout.setVisibility(View.INVISIBLE);
		voiceButton.setText("语音签名");
		return false;
	}
	
}

/**
 * Press starts recording, release stops it, and the whole seconds between the two touches become
 * the signature length.
 */
private class RecordTouchListener implements OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {  
            case MotionEvent.ACTION_DOWN:  
            // A secondary pointer going down runs the same start steps. startRecording ignores it
            // while a recorder exists.
            case MotionEvent.ACTION_POINTER_DOWN:{
            	startRecording();
            	showRecordingDialog();
            	recordStartDate=new Date();
            	recordStartMillis=recordStartDate.getTime();
            	// Starts the RecordCallback loop, which keeps the title showing 录音中... until
            	// release.
            	if(recordCallback!=null)recordCallback.sendEmptyMessage(0);
            	break;
            }
            case MotionEvent.ACTION_UP:{
            	TextView tv=(TextView)recordLayout.findViewById(R.id.recordtitle);
            	tv.setText("松开完成...");
            	stopRecording();
            	dismissRecordingDialog();
            	// remove the callback
            	if(recordCallback!=null)recordCallback.removeCallbacksAndMessages(null);
            	// Pending ticks are removed before the duration is measured, so the title text set
            	// here is not overwritten.
            	recordEndDate=new Date();
            	recordEndMillis=recordEndDate.getTime();
            	// Integer division floors to whole seconds. For example, 1500 ms gives 1 and 999
            	// ms gives 0, which triggers the too-short prompt.
            	lastMillis=(recordEndMillis-recordStartMillis)/1000;
            	if(lastMillis<1){
            		
            		/* AlertDialog subject display */
            			AlertDialog.Builder builder=new AlertDialog.Builder(EditMyInfoActivity.this);
						builder.setTitle("录音提示");
						builder.setMessage("录音时间太短,请重新录制(至少1s)?");
						// Confirming clears voicePath and voiceSendPath and shows 0'', so a later
						// save does not upload the discarded file.
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// 重新初始化到默认
								recordLayout.setVisibility(View.INVISIBLE);
								voicePath="";
								voiceSendPath="";
								voiceButton.setText("语音签名");
								voiceTimeText.setText("0''");
								
								dialog.dismiss();
							}
						});
						builder.show();
            	}else{
                	// The recording is kept. The play icon and layout become visible and the
                	// duration text is set in seconds.
                	tv.setText("录音完成...");
	   		       	voiceIcon.setVisibility(View.VISIBLE);
	   		       	voiceLayout.setVisibility(View.VISIBLE);
            		voiceLayout.setVisibility(View.VISIBLE);
            		voiceTimeText.setText(String.valueOf(lastMillis)+"\'\'");
            	}
            	break;
            }
            default:{
            	break;
            }
        }
		// Returning true keeps this view receiving the UP event after DOWN.
		return true;
	}

	/**
	 * Stopping a recorder that captured no data throws RuntimeException. That is caught, and the
	 * recorder is still reset, released and nulled so the next press creates a fresh one.
	 */
	private void stopRecording() {
	    if (recorder != null) {
			recording = false;
			try {
				recorder.stop();
			} catch (RuntimeException e) { // 按得太短,还没有录到数据
				e.printStackTrace();
			}
	        recorder.reset();   // You can reuse the object by going back to setAudioSource() step
	        recorder.release(); // Now the object cannot be reused
	        recorder = null;
	    }
	}
	
}

/**
 * Checks the form before asking for confirmation. Any empty field gives one message, otherwise the
 * length limits are checked, and any messages are shown in a toast instead of the dialog.
 */
public class SaveClickListener implements OnClickListener{

	@Override
	public void onClick(View arg0) {
	    // check the arguments;
		UserProfile userinfo1=new UserProfile();
		userinfo1.setName(nameEdit.getText().toString());
		userinfo1.setAge(ageEdit.getText().toString());
		userinfo1.setSex((String)(sexSpinner.getSelectedItem()));
		userinfo1.setArea(locationText.getText().toString());
		userinfo1.setIntro(introEdit.getText().toString());
		userinfo1.setSchool(studyEdit.getText().toString());
		userinfo1.setEducation((String)(educationSpinner.getSelectedItem()));
		userinfo1.setJob(jobEdit.getText().toString());
		userinfo1.setIdentity((String)(identitySpinner.getSelectedItem()));
		userinfo1.setGoodAt(goodAtText.getText().toString());
		userinfo1.setNotGoodAt(notGoodAtText.getText().toString());
		userinfo1.setStudentAgree((String)(studentAgreeSpinner.getSelectedItem()));
		userinfo1.setTeacherAgree((String)(teacherAgreeSpinner.getSelectedItem()));
		userinfo1.setVoiceTime(voiceTimeText.getText().toString().replace("\'\'",""));
		String info="";
		String info1="";
		// The goodAt and notGoodAt texts are empty until a confirm listener writes at least one
		// index, so unconfirmed dialogs block saving.
		if(userinfo1.getName().equals("") || 
				userinfo1.getAge().equals("") ||
				userinfo1.getSex().equals("") ||
				userinfo1.getArea().equals("") ||
				userinfo1.getIntro().equals("") ||
				userinfo1.getSchool().equals("") ||
				userinfo1.getEducation().equals("") ||
				userinfo1.getJob().equals("") ||
				userinfo1.getIdentity().equals("") ||
				userinfo1.getGoodAt().equals("") ||
				userinfo1.getNotGoodAt().equals("") ||
				userinfo1.getStudentAgree().equals("") ||
				userinfo1.getTeacherAgree().equals("")
				){
			info="请填写所有资料信息!";
		}else{
			info="";
			// Each limit appends its own line, so several problems are reported together. For
			// example, a seven-character name adds 姓名长度最大为6.
			if(userinfo1.getName().length()>6)
				info=info+"\n姓名长度最大为6";
			if(userinfo1.getAge().length()>2)
				info=info+"\n年龄不合理";
			if(userinfo1.getSex().length()>1)
				info=info+"\n性别不合理";
			if(userinfo1.getArea().length()>20)
				info=info+"\n地址不合理";
			if(userinfo1.getIntro().length()>250)
				info=info+"\n个人介绍太长";
			if(userinfo1.getSchool().length()>20)
				info=info+"\n学校名不合理";
			if(userinfo1.getJob().length()>20)
				info=info+"\n工作单位名不合理";
			if(userinfo1.getIdentity().length()>10)
				info=info+"\n身份描述不合理";
			if(userinfo1.getGoodAt().length()>20)
				info=info+"\n擅长领域有误";
			if(userinfo1.getNotGoodAt().length()>20)
				info=info+"\n需要什么领域有误";
			if(userinfo1.getStudentAgree().length()>4)
				info=info+"\n实验学生接受情况描述有误";
			if(userinfo1.getTeacherAgree().length()>2)
				info=info+"\n实验老师接受描述有误";
			// The note about an unchanged head is appended only to the toast, so it appears only
			// when some other check has already failed.
			if(imagePath==null){
				info1="\n";
				info1+="(未修改头像)";
			}
		}
		if(info.equals("")){
			AlertDialog.Builder builder=new AlertDialog.Builder(EditMyInfoActivity.this);
			builder.setTitle("保存提示");
			builder.setMessage("您是否确认更新编辑后的\n个人信息?");
			builder.setPositiveButton("保存", new SaveOnConfirmListener());
			builder.setNegativeButton("取消", new SaveOnCancelListener());
			exitDialog=builder.create();
			exitDialog.show();
		}else{
			Toast.makeText(EditMyInfoActivity.this, info+info1, Toast.LENGTH_SHORT).show();
		}
	}
}

/**
 * Restarts location with the same options as onCreate, and only when locationClient.b() returns
 * false. The result arrives later through LocationHandler.a.
 */
public class LocationClickListener implements OnClickListener{
	@Override
	public void onClick(View v) {
		if(locationClient!=null && !locationClient.b()){
			 com.baidu.location.k option=new com.baidu.location.k();
	          option.a();
	          option.a("bd09ll");
	          option.c("com.baidu.location.service_v2.9");
	          option.d();
	          option.b("all");
	          option.b();
	          option.c();
	          option.e();
	          locationClient.a(option);
	          locationClient.c();
		}
		
	}
}

public class BegoodatClickListener implements OnClickListener{

	@Override
	public void onClick(View v) {
		showDialog(1);
	}
	
}

public class NotGoodAtClickListener implements OnClickListener{

	@Override
	public void onClick(View v) {
		showDialog(2);
	}
	
}

public class IntentionClickListener implements OnClickListener{
	@Override
	public void onClick(View v) {
		showDialog(3);
	}
}

/**
 * Replaces photoFile with headphoto.jpg at the storage root. The camera writes there, and the
 * requestCamera branch crops that same file.
 */
public class CameraListener implements 	DialogInterface.OnClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent getImageByCamera=new Intent("android.media.action.IMAGE_CAPTURE");
		photoFile=new File(Environment.getExternalStorageDirectory(),"headphoto.jpg");
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
		startActivityForResult(getImageByCamera, requestCamera);	
	}
}

/**
 * Picks from the external image store. The returned URI is cropped into photoFile.
 */
public class GalleryListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent getImageByGallery=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(getImageByGallery, requestGallery);
	}
}

/**
 * Intentionally empty, because the dialog already updates goodAtChecked.
 */
public class BegoodatChoiceListener implements DialogInterface.OnMultiChoiceClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		
	}
}

/**
 * Rebuilds the good-at text from the ticked flags and replaces the previous value completely.
 */
public class BegoodatConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String temp="";
		for(int i=0;i<goodAtChecked.length;i++){
			if(goodAtChecked[i]==true){
				// Index i is stored as i+1 with a trailing comma. For example, items 0 and 2
				// ticked give "1,3,", and nothing ticked gives an empty string.
				temp=temp+(i+1)+","; // 存在字符串中的值为数值+1 
			}
		}
		userInfo.setGoodAt(temp);
		goodAtText.setText(temp);
	}
	
}

public class NotGoodAtChoiceListener implements DialogInterface.OnMultiChoiceClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	}
}

/**
 * Same encoding as the good-at confirm, applied to notGoodAtChecked.
 */
public class NotGoodAtConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String temp="";
		for(int i=0;i<notGoodAtChecked.length;i++){
			if(notGoodAtChecked[i]==true){
				temp=temp+(i+1)+","; /* 存在字符串中的值为数值+1 */
			}
		}
		userInfo.setNotGoodAt(temp);
		notGoodAtText.setText(temp);
	}
}

public class IntentionChoiceListener implements DialogInterface.OnMultiChoiceClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		
	}
}

/**
 * Same encoding applied to the two intention flags. Both ticked give "1,2,".
 */
public class IntentionConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String temp="";
		for(int i=0;i<intentionChecked.length;i++){
			if(intentionChecked[i]==true){
				temp=temp+(i+1)+","; /* 存在字符串中的值为数值+1 */
			}
		}
		userInfo.setIntention(temp);
		intentionText.setText(temp);
	}
}

/**
 * Toggles playback of voicePath. The visibility of voiceShowImage serves as the playing-or-stopped
 * state.
 */
public class VoiceRecordListener implements OnClickListener{

	@Override
	public void onClick(View v) {
		if(voiceShowImage.isShown()){
			voiceShowImage.setVisibility(View.INVISIBLE);
			stopPlay();
		}else{
			voiceShowImage.setVisibility(View.VISIBLE);
			startPlay();
		}
	}

	/**
	 * setDataSource runs on the caller's thread, and a failure there releases the player and
	 * aborts. Prepare and start run on playThread, so the UI thread is not blocked.
	 */
	private void startPlay(){
		player=new MediaPlayer();
		try {
	   	 player.setDataSource(voicePath);
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player=null;
			return;
		}
		
		// 获取声音播放的线程句柄
	     playThread=new Thread(){
	         // Errors from prepare or start are only printed, and playing is still set to true.
	         public void run() {
	        	 	try {
						player.prepare();
						player.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
	        	 	playing=true;
	             }
	     };
	     playThread.start();
	}

	/**
	 * Waits for playThread before stopping, so stop is never called while prepare is still
	 * running. Both references are cleared afterwards.
	 */
	private void stopPlay(){
		if(player!=null){
			playing = false;
			try {
				playThread.join(); // 等后台的prepare/start做完再停止
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			player.stop();
			player.reset();
			player.release();
		    playThread = null; 
		}
		
		if(player!=null)player=null;
		if(playThread!=null)playThread=null;
	}
}

/**
 * Saves straight from the back dialog and skips the SaveClickListener checks.
 */
public class SaveOnBackListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		submitUserInfo();
	}
}

/**
 * Finishes without saving. The result is not set here, so the caller sees the default result.
 */
public class DiscardOnBackListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditMyInfoActivity.this.finish();
		if(locationClient!=null)
			locationClient.d();
		
	}
}

public class SaveOnConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		submitUserInfo();
	}
}

/* 在后台线程中提交资料 */	
class SendPost  extends Thread{
	/**
	 * The profile snapshot taken on the UI thread, handed to saveUserInfo on this worker thread.
	 */
	private UserProfile userProfile;

	SendPost(UserProfile userProfile){
		this.userProfile=userProfile;
	}

	@Override
	public void run() {
		saveUserInfo(this.userProfile);
	}
}

public class SaveOnCancelListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/**
 * Turns the worker's codes into UI actions. 665 shows a spinner, 768 returns the edited profile
 * and finishes, and 769 dismisses the spinner and toasts msg.obj.
 */
public class UploadResultHandler  extends Handler{

	/**
	 * A separate field from the activity's progressDialog. It holds the spinner created for 665,
	 * so the later 768 or 769 message can dismiss it.
	 */
	ProgressDialog progressDialog=null;
	EditMyInfoActivity parent=null;
	
	UploadResultHandler(Context context){
		parent=(EditMyInfoActivity)context;
		progressDialog=parent.progressDialog;
	}


	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// On success, imagePath is cleared and the edited userInfo is returned with feedback
		// "success" under RESULT_OK. The location client is then released.
		case 768:
			if(progressDialog!=null)progressDialog.dismiss();

			if(imagePath != null && !imagePath.equals(""))imagePath=null; // 清空
			
	    	Intent resultData  = new Intent();  
            resultData.putExtra("RETURN_USERINFO",userInfo);
            resultData.putExtra("feedback","success");
            //设置请求码为  RESULT_OK  
            setResult(RESULT_OK, resultData);  
	    	
	    	EditMyInfoActivity.this.finish();
			if(locationClient!=null)locationClient.d();
			break;
		// The screen stays open after a failure, so the user can correct the form and save again.
		case 769:
			if(progressDialog!=null)progressDialog.dismiss();
			Toast.makeText(EditMyInfoActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		// Any existing spinner is dismissed first, so repeated saves do not leave orphaned
		// dialogs.
		case 665:
			if(progressDialog!=null)progressDialog.dismiss();
			progressDialog=new ProgressDialog(EditMyInfoActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在保存资料,请稍后 ...");
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
			break;
		default:
			break;
		}
	}
}


/**
 * Shows loaded avatars as 50 by 50 images with rounded corners. A null bitmap leaves the view
 * unchanged.
 */
public class HeadLoadCallback implements ImageLoaderCallback{
	 EditMyInfoActivity parent;
	 HeadLoadCallback(Context context){
		super();
		parent=(EditMyInfoActivity)context;
	}
	 
	 public void onImageLoaded(Integer position, Bitmap bitmap, ImageView view) {
	        if (bitmap != null) view.setImageBitmap(getRoundedCornerBitmap(bitmap,6,50,50));
	    }

	  /**
	   * Paints an opaque rounded rectangle on a transparent canvas, then draws the scaled source
	   * with SRC_IN, so only pixels inside the rounded shape remain.
	   */
	  private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels,int width,int height) { 
	    // pixels为圆角半径
	    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
	    Canvas canvas = new Canvas(output); 
	    
	    final int color = 0xff424242; 
	    final Paint paint = new Paint(); 
	    paint.setAntiAlias(true);
	    final Rect rect = new Rect(0, 0, 0 + width, 0 + height); 
	    final RectF rectF = new RectF(rect); 
	    final float roundPx = pixels; 
	    paint.setAntiAlias(true); 
	    canvas.drawARGB(0, 0, 0, 0); 
	    paint.setColor(color); 
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 
	    // With SRC_IN, the source is kept only where the destination is already opaque. This is
	    // what clips the image to the rounded rectangle.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
	    
	    final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final Rect dst = new Rect(0, 0, 0 + width, 0 + height);
	    canvas.drawBitmap(bitmap, src, dst, paint); 
	    return output; 
	  }
	
}

/**
 * While a recorder exists, each tick sets the title and posts the next tick 1 ms later.
 * RecordTouchListener ends the loop on release by removing pending messages.
 */
public class RecordCallback extends Handler{
	 EditMyInfoActivity parent = null;
	 RecordCallback(Context context){
		super();
		parent=(EditMyInfoActivity)context;
	}
	 
	 public void handleMessage(Message msg) {
		TextView mt=(TextView)recordLayout.findViewById(R.id.recordtitle);
		String text="";
		switch(msg.what){
		case 0:
			text="录音中...";
			break;
		default:
			break;
		}		
		mt.setText(text);
	 	// The loop continues only while parent.recorder is non-null, so it also stops by itself
	 	// once stopRecording nulls the recorder.
	 	if(parent.recorder!=null)parent.recordCallback.sendEmptyMessageDelayed(0, 1);
		}
	}
}
