/*
 * Runs a one-to-one chat screen that keeps its history in a MessageStore table named from the
 * local and remote user names. It binds to a chat service through serviceConnection and sends
 * typed text as a JSON string over chatSession. Sending goes through sendMessage and then
 * onMessageSent, which stores the message, shows it and hands it to a background task. Three
 * timers keep the screen live: historyTimer runs ChatHistoryRefreshTask every 5 s, pollTimer runs
 * ChatHeartbeatTask every 10 s while the screen is resumed, and reconnectTimer schedules a
 * reconnect after disconnectService tears the binding down. The static helpers take the activity
 * explicitly and read its package-visible fields, so those fields are shared state. onCreate must
 * run before anything posts through uiHandler.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beem.project.beem.BeemApplication;
import com.beem.project.beem.service.Contact;
import com.beem.project.beem.service.Message;
import com.beem.project.beem.utils.BeemBroadcastReceiver;
import com.valratec.define.ChatMessage;
import com.valratec.define.ChatMessageAdapter;
import com.valratec.define.MessageStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listeners itself, so the two buttons (via onClick) and the keyboard send action
 * (via onEditorAction) all lead to the same sendMessage.
 */
public class ChatActivity extends Activity implements  View.OnClickListener, TextView.OnEditorActionListener {
	private Button sendButton;
	private Button backButton;
	private EditText inputField;
	private TextView titleView;  
	ListView listView;  
	ChatMessageAdapter messageAdapter;

	/**
	 * Built in initData as userId plus a fixed domain suffix; onCreate splits it at '@' to get
	 * remoteUser.
	 */
	public String chatId = null;

	/**
	 * localUser and remoteUser name the MessageStore table as localUser+"to"+remoteUser; for
	 * example "alice" and "42" give "aliceto42". loadHistory, onMessageSent and the clear-history
	 * menu item all use this same name.
	 */
	String localUser = null;
	String remoteUser = null;
	String remoteHeadUrl = null;

	Handler handler = new Handler();

	private final Map pendingMap = new HashMap();
	private final List pendingList = new ArrayList();		
	/**
	 * One listener instance is reused across sessions: it is attached to whichever chatSession is
	 * current, and detached in onDestroy, disconnectService and changeCurrentChat.
	 */
	final com.beem.project.beem.service.a.p messageListener= new ChatMessageListener(this);
	final com.beem.project.beem.service.a.m chatCreatedListener = new ChatCreatedListener(this);
	private final ServiceConnection serviceConnection = new ChatActivityServiceConnection(this);
	
	/**
	 * Explicit-component intent that initData binds with; being static, it is built once per
	 * process.
	 */
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
	};
	private static final Intent mainServiceIntent = new Intent();
	static {
		mainServiceIntent
				.setComponent(new ComponentName("com.valratec.service", "com.valratec.service.MainService"));
	};
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BeemBroadcastReceiver closeReceiver = new BeemBroadcastReceiver();
	final ChatRosterListener rosterListener = new ChatRosterListener(this);
	

	Contact contact;
	private boolean sending;
	/**
	 * Guards the bind/unbind pair, so unbindService runs only after a bind and a repeated initData
	 * does not bind twice.
	 */
	private boolean bound = false;
	ProgressBar progressBar;

	/**
	 * Backing list shared with messageAdapter. Each add or clear is followed by
	 * notifyDataSetChanged. List positions are passed to ChatSendDoneTask, so they identify
	 * messages.
	 */
	List messages = new ArrayList(); 

	public static ChatActivity current = null;
	//聊天信息表
	MessageStore store;
	private Cursor cursor;
	/**
	 * These timers are created with the activity and cancelled in onDestroy; a cancelled Timer
	 * cannot schedule again.
	 */
	private Timer historyTimer = new Timer();
	private Timer reconnectTimer = new Timer();
	Timer sendTimer = new Timer();
	/**
	 * Null while paused. cancelTimers cancels and nulls both, and onResume builds fresh ones,
	 * because a TimerTask can be scheduled only once.
	 */
	private Timer pollTimer = null;
	private TimerTask pollTask = null;
	/**
	 * Shared by postToUi and onMessageSent. Both post through it, so they need an onCreate to
	 * have run first.
	 */
	static Handler uiHandler = null;
    private String userId = null;
	private String chatName=null;
	private String chatNiName=null;
	SharedPreferences prefs;
	/**
	 * Service-side references. sendMessage and sendHeartbeat check roster and chatManager before
	 * use, and disconnectService and onDestroy reset all four to null.
	 */
	com.beem.project.beem.service.a.g chatSession;
	com.beem.project.beem.service.a.ae facade;
	com.beem.project.beem.service.a.y roster;
	com.beem.project.beem.service.a.j chatManager;
	private String myHeadUrl=null;
	private String myUserId=null;
	private String myNiName=null;
	private String username=null;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// prefs is read before super.onCreate because initData reads it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_dialog);
	 	current = this;
		
		registerReceiver(closeReceiver, new IntentFilter("BeemConnectionClosed"));		
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (ListView) findViewById(R.id.listview);  


		//发布按钮事件
		sendButton = (Button)findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		//返回按钮事件
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titletext);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		inputField = (EditText) findViewById(R.id.et_sendmessage);
		inputField.setOnEditorActionListener(this);

		// Must come after the views are found, since it sets titleView and listView's adapter. It
		// must also come before the splits below, which need username and chatId.
		initData();

		progressBar.setVisibility(View.INVISIBLE);
		// A name without '@' is kept whole; an empty username yields an empty localUser.
		String[] localParts = username.split("\\@");
		if(localParts[0] != null)
			localUser = localParts[0];
		String[] remoteParts = chatId.split("\\@");
		if(remoteParts[0] != null)
			remoteUser = remoteParts[0];
		
		// Assigned before the history timer and loadHistory start, so anything posting through
		// uiHandler finds it set.
		uiHandler = new ChatUiHandler(this);
		// First run after 1 s, then every 5 s until onDestroy cancels the timer.
		historyTimer.schedule(new ChatHistoryRefreshTask(this), 1000L, 5000L);
		inputField.setOnTouchListener(new ChatInputTouchListener(this));
		// Runs last because the table name needs localUser and remoteUser.
		loadHistory();
	}
	/**
	 * Reads the user's own profile from prefs and the chat partner from intent extras. Each of the
	 * four extras must be present, because calling toString on a missing one throws
	 * NullPointerException.
	 */
	public final void initData(){
		myHeadUrl=prefs.getString("my_head_url", "");
		myUserId=prefs.getString("account_id", "");
		myNiName=prefs.getString("my_ni_name", "");
		  	  Bundle extras=getIntent().getExtras();
		  	  chatName=extras.getString("KEY_CHATNAME").toString();
		  	  chatNiName=extras.getString("KEY_CHATNINAME").toString();
		  	  remoteHeadUrl=extras.getString("KEY_TOHEADURL").toString();
			  userId=extras.getString("KEY_USERID").toString();
			  titleView.setText(chatNiName);
			  username=prefs.getString("account_username", "");
			  chatId = userId+"@chat.example";
			  contact=new Contact(chatId);
			  // Binds asynchronously: roster and chatManager stay null until the connection
			  // delivers them, so an early send takes the reconnect path.
			  if (!this.bound ) {
			    	bindService(serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
			    	bound =true;
			 }
			  messageAdapter = new ChatMessageAdapter(this,messages);  
			  listView.setAdapter(messageAdapter);  
			  sending=false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.btn_back:
				   ChatActivity.this.finish();
				break;
			
			case  R.id.btn_send:
				   sendMessage();
				break;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {  
		// Menu.FIRST is the clear-history item that onOptionsItemSelected handles.
		menu.add(Menu.NONE, Menu.FIRST,0, "清空记录");  
		                                                                               
		return super.onCreateOptionsMenu(menu);  
	}  
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Detaches in order: session, roster listener, manager listener. Any exception is only
		// logged, so unbinding and timer cancelling below still run.
		try{
			if ( this.chatSession != null ) {
				this.chatSession.a(false);
				this.chatSession.b(this.messageListener);
			}
			
			if ( this.roster != null ) {
				this.roster.b(this.rosterListener);
			}
			
			if ( this.chatManager != null ) {
				this.chatManager.b(this.chatCreatedListener);
			}
			
		}
		catch (RemoteException e) {
			Log.e("Chat", e.getMessage());
		}
		catch (Exception e) {
			Log.e("Chat", e.getMessage());
		}
		if ( this.bound ) {
			unbindService(this.serviceConnection);
			this.bound =false;
			}

		facade=null;
		roster=null;
		chatSession=null;
		chatManager=null;
		
		// cancelTimers also covers the poll timer, which may already be null after onPause.
		historyTimer.cancel();
		reconnectTimer.cancel();
		sendTimer.cancel();
		cancelTimers();
		unregisterReceiver(closeReceiver);



	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;  
		// Only the IME send action from inputField is handled; returning false leaves other
		// actions to the default handling.
		if (v == inputField && actionId == EditorInfo.IME_ACTION_SEND) {  
			sendMessage();  
			handled = true;  
		}  
		return handled;  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;

	}
	/**
	 * Copies the stream in 1 KB chunks until read returns -1. The finally block closes the stream
	 * even if a read throws.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while((len=inputStream.read(buffer)) != -1){
			bout.write(buffer, 0, len);
		}
		} finally {
			inputStream.close();
		}
		return bout.toByteArray();

	}
	/**
	 * Short date with medium time in the default locale. It is used both for display and as the
	 * stored time string.
	 */
	private static String currentTime(){        
		Date d = new Date();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		return df.format(d.getTime());  


	}
	/**
	 * Uses 10 s connect and read timeouts. The body is decoded with the platform default charset,
	 * and getInputStream throws IOException on error responses.
	 */
	public static  String httpGet(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		InputStream inputStream = conn.getInputStream();
		byte[] data = readStream(inputStream);
		String result=new String(data);
		return result;
	}
	private void cancelTimers() {
		if ( this.pollTimer != null ) {
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
		
		if ( this.pollTask != null ) {
			this.pollTask.cancel();
			this.pollTask = null;
		}
	}
	/**
	 * Posts with what 0x0107. The false branch of onMessageSent posts 0x0101. Throws
	 * NullPointerException if uiHandler has not been set.
	 */
	public static void postToUi(Message msg) {
		android.os.Message uiMsg = new android.os.Message();
		uiMsg.what = 0x0107;
		uiMsg.obj = msg;
		uiHandler.sendMessage(uiMsg);
	}
	/**
	 * Moves messageListener from the old session to the one returned for newContact. The contact
	 * becomes the result of roster.b, or newContact if that result is null. Because
	 * "".equals(null) is false, a null name is also passed to c.
	 */
	static void changeCurrentChat(ChatActivity activity, Contact newContact) throws RemoteException {
		if (activity.chatSession != null) {
			activity.chatSession.a(false);
			activity.chatSession.b(activity.messageListener);
		}
		// The old session is detached first, so messageListener is not left on the previous
		// session when the new one is taken.
		activity.chatSession = activity.chatManager.a(newContact);
		if (activity.chatSession != null) {
			activity.chatSession.a(true);
			activity.chatSession.a(activity.messageListener);
			activity.chatManager.b(activity.chatSession);
		}
		activity.contact = activity.roster.b(newContact.a());
		String name = newContact.b();
		if (activity.contact == null) {
			activity.contact = newContact;
		}
		if (!"".equals(name)) {
			activity.contact.c(name);
		}
	}
	/**
	 * Expects the JSON shape sendMessage builds. If "userniname" is missing, the exception fires
	 * after msg was set, so msg is reset to "" and the message is dropped. A heartbeat's empty
	 * body fails to parse and is dropped the same way.
	 */
	static void showReceivedMessage(ChatActivity activity, Message message) {
		String body = message.b();
		String niName = "";
		String msg;
		try {
			JSONObject jo = new JSONObject(body);
			msg = jo.getString("msg");
			niName = jo.getString("userniname");
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "";
		}
		// Formats the message's own g() value in the same style as currentTime.
		String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(message.g());
		if (!msg.equals(" ") && msg != null && !msg.equals("") && msg.length() > 0) {
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setTime(time);
			String[] ss = message.e().split("\\@");
			chatMessage.setName(niName);
			chatMessage.setIncoming(true);
			chatMessage.setText(msg);
			chatMessage.setHeadUrl(activity.remoteHeadUrl);
			activity.messages.add(chatMessage);
			activity.messageAdapter.notifyDataSetChanged();
			// Scrolls so the newest row is visible.
			activity.listView.setSelection(activity.listView.getCount() - 1);
		}
	}
	/**
	 * Checks three things in order: network available, chat service running, roster and
	 * chatManager present. Each failure takes its own branch. A toast shows for no network, and
	 * the other two failures go through disconnectService.
	 */
	private void sendMessage(){
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infonet = conn.getActiveNetworkInfo();
		if (infonet != null &&infonet.isAvailable())
		{
			ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
			// Scans every running service for a matching class name.
			boolean serviceRunning=ChatActivity.isServiceRunning(manager.getRunningServices(Integer.MAX_VALUE), "com.beem.project.beem.BeemService");
			if(serviceRunning){
				if ( this.roster != null && this.chatManager != null) {
					boolean messageSent =false;  
					String inputMessage = inputField.getText().toString();
					// Empty input is ignored; whitespace-only input is still sent.
					if(!"".equals(inputMessage)){
						messageSent = false;
						  Message message = new Message(contact.d(), 200);
					        // Each value is escaped with JSONObject.quote; for example, input He
					        // said "hi" becomes "He said \"hi\"". voiceurl and imgurl are always
					        // empty. These keys are the ones showReceivedMessage and loadHistory
					        // read.
					        String jsonMsg ="{\"headurl\":"+JSONObject.quote(myHeadUrl)+",\"userid\":"+JSONObject.quote(myUserId)+",\"userniname\":"+JSONObject.quote(myNiName)+",\"voiceurl\":\"\",\"imgurl\":\"\",\"msg\":"+JSONObject.quote(inputMessage)+"}";
						  message.a(jsonMsg); 

						  messageSent=true;
					try {  
						// The session is created lazily with messageListener and then reused for
						// later sends.
						if( this.chatSession == null) {
							this.chatSession = this.chatManager.a(contact,messageListener); 
							this.chatSession.a(true);
						}
						this.chatSession.c();
						this.chatSession.a(message);
						messageSent=true;  
						
					} catch (RemoteException e) {
					
						messageSent=false;
						Log.e("Chat", e.getMessage());
					}
					catch (Exception e) {
						Log.e("Chat", e.getMessage());
						messageSent=false;
						}
					// Only a successful send reaches onMessageSent. On failure the text stays in
					// inputField, since only onMessageSent clears it.
					if (messageSent)
						onMessageSent(true, jsonMsg);
					}
				}else{
					// A running service but no references means the binding is not ready, so it is
					// torn down and a reconnect is scheduled.
					disconnectService("连接中,请稍后!");
					Toast.makeText(ChatActivity.this, "正在连接中,请稍后",  
							Toast.LENGTH_SHORT).show();  
				}
			}else{
				disconnectService("连接服务未启动,重连连接中,请稍后!");
			}
		}else{
			Toast.makeText(ChatActivity.this, "当前无网络连接!",  
					Toast.LENGTH_SHORT).show();
		}
	}
	// sends an empty message over the chat session
	static void sendHeartbeat(ChatActivity activity) {
		ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infonet = conn.getActiveNetworkInfo();
		if (infonet != null && infonet.isAvailable()) {
			ActivityManager manager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
			boolean running = isServiceRunning(manager.getRunningServices(Integer.MAX_VALUE), "com.beem.project.beem.BeemService");
			// When true, this preference forces the reconnect path even with live references.
			boolean needReconnect = activity.prefs.getBoolean("chat_need_reconnect", false);
			if (running) {
				if (activity.roster != null && activity.chatManager != null && !needReconnect) {
					Message message = new Message(activity.contact.d(), 200);
					// Nothing is stored or shown locally, since onMessageSent is not called here.
					message.a("");
					try {
						if (activity.chatSession == null) {
							activity.chatSession = activity.chatManager.a(activity.contact, activity.messageListener);
							activity.chatSession.a(true);
						}
						activity.chatSession.c();
						activity.chatSession.a(message);
					} catch (RemoteException e) {
						Log.e("Chat", e.getMessage());
					} catch (Exception e) {
						Log.e("Chat", e.getMessage());
					}
				} else {
					activity.disconnectService("重新连接中,请稍后!");
				}
			} else {
				activity.disconnectService("发送服务异常,请稍后重试!");
			}
		} else {
			Toast.makeText(activity, "当前无网络连接!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Does nothing while the if_connecting preference is true. Otherwise it detaches and unbinds
	 * as onDestroy does, clears the service references, and schedules a ChatReconnectTask 5.5 s later.
	 */
	public final void disconnectService(String msg){
			if(!prefs.getBoolean("if_connecting",false)){
			// An empty msg suppresses the toast; onMessageSent's false branch relies on this.
			if (!msg.equals(""))
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				try {  
					if ( this.chatSession != null ) {
						this.chatSession.a(false);
						this.chatSession.b(this.messageListener);
					}
					
					if ( this.roster != null ) {
						this.roster.b(this.rosterListener);
					}
					
					if ( this.chatManager != null ) {
						this.chatManager.b(this.chatCreatedListener);
					}
					
				}
				catch (RemoteException e) {
					Log.e("Chat", e.getMessage());
				}
				catch (Exception e) {
					Log.e("Chat", e.getMessage());
				}
				if ( this.bound ) {
					unbindService(this.serviceConnection);
					this.bound = false;
				}
				this.facade =null;
				this.roster =null;
				this.chatSession=null;
				this.chatManager=null;
				reconnectTimer.schedule(new ChatReconnectTask(this), 5500);
				
			}
			
		}
	/**
	 * Compares only class names, not packages, and stops at the first match. An empty list gives
	 * false.
	 */
	static boolean isServiceRunning(final List<ActivityManager.RunningServiceInfo> services, String service) {
        boolean isServiceRunning = false;
        for (int i = 0; i < services.size(); i++) {
                ActivityManager.RunningServiceInfo serviceInfo = services.get(i);
                ComponentName serviceName = serviceInfo.service;
                if (service.equals(serviceName.getClassName())) {
                        isServiceRunning = true;
                        break;
                }
        }
        return isServiceRunning;
	}

	public void head_xiaohei(View view){
		// A missing exist_info preference counts as true and just finishes. Otherwise the caller
		// gets userId under "feedback" with RESULT_OK.
		if(prefs.getBoolean("exist_info", true)){
			finish();
		}else{
		      Bundle bundle = new Bundle();
		      bundle.putString("feedback", this.userId);
		      Intent intent = new Intent();
		      intent.putExtras(bundle);
		      setResult(RESULT_OK, intent);		
			finish();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
		switch (item.getItemId()) {  
		case Menu.FIRST:
			// Clears both the stored table and the in-memory list, so the next loadHistory starts
			// empty too.
			store = new MessageStore(BeemApplication.b,localUser+"to"+remoteUser);
			store.open();

			store.clear();
			store.close();
			messages.clear();
			messageAdapter.notifyDataSetChanged();

			break;  
		}  
		return super.onOptionsItemSelected(item);  
	}  

	@Override
	protected void onPause() {
		super.onPause();
		cancelTimers();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// First run after 100 ms, then every 10 s, until onPause cancels it.
		if ( this.pollTimer == null ) {
			this.pollTimer = new Timer();
		}
		
		if ( this.pollTask == null ) {
			this.pollTask = new ChatHeartbeatTask(this);
		}
		
		if ( this.pollTimer != null && this.pollTask != null ) {
			this.pollTimer.schedule(this.pollTask, 100L, 10*1000L);
		}
	}


	/**
	 * When sent is true, the "msg" text is extracted. Empty or single-space text is skipped.
	 * Otherwise the message is stored, shown and handed to ChatSendDoneTask by its list index. When
	 * sent is false, 0x0101 is posted and the service is torn down.
	 */
	public final void onMessageSent(boolean sent, String msg) {
		sending=sent;
		if(sending){
			String msgContent = "";
			try {
				JSONObject jo = new JSONObject(msg);
				msgContent = jo.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(msgContent.equals(" ")||msgContent.equals("")||msgContent.length()<=0){
		
			  }else{
			  ChatMessage chatMessage = new ChatMessage();
			  chatMessage.setTime(currentTime());
			  chatMessage.setName("我");
			  chatMessage.setIncoming(false);
			  chatMessage.setText(msgContent);
			  chatMessage.setSending(true);
			  chatMessage.setHeadUrl(myHeadUrl);
			  if (msgContent.equals("")) {
	
			  }else{
				  store = new MessageStore(BeemApplication.b,localUser+"to"+remoteUser);
				  store.open();
				  // Stores the full JSON string, not the extracted text, so loadHistory parses it
				  // again. The returned row id is kept on chatMessage.
				  long id = store.insert(prefs.getString("account_username", ""), prefs.getString("my_ni_name", ""), msg, currentTime());
				  store.close();
				  chatMessage.setId(id);
			  }
			  messages.add(chatMessage);
			  messageAdapter.notifyDataSetChanged();
			  inputField.setText("");
			  listView.setSelection(listView.getCount() - 1);
			  // The position of the message just added; ChatSendDoneTask receives it on a new
			  // thread.
			  int index=messages.size()-1;
			  new Thread(new ChatSendDoneTask(this,index)).start();

			  }

			

		}else{
			android.os.Message uiMsg = new android.os.Message();
			uiMsg.what = 0x0101;
			// Goes through the static uiHandler, so it needs onCreate to have run.
			uiHandler.sendMessage(uiMsg);
			disconnectService("");
		}
		
	}
	/**
	 * Maps each stored row to a ChatMessage. The first row is handled before the loop and the rest
	 * inside it, with the same mapping. Rows whose fromname equals account_username show as the
	 * user's own; the rest show as incoming with the JSON nickname.
	 */
	void loadHistory() {
		store = new MessageStore(BeemApplication.b,localUser+"to"+remoteUser);
		store.open();
		cursor = store.queryAll();
		// With no rows nothing is added, but the cursor and store are still closed below.
		if (cursor.getCount() > 0) {
			   cursor.moveToFirst();  
			   ChatMessage chatMessage = null;
			   String fromName="";
			   int mid;
			   int flag;
			   String time;
			   String msg="";
			   String niName="";
			   mid= cursor.getInt(cursor.getColumnIndex("_id"));
			   fromName = cursor.getString(cursor.getColumnIndex("fromname"));
			   String msgcontent = cursor.getString(cursor.getColumnIndex("content"));
			   flag = cursor.getInt(cursor.getColumnIndex("flag"));
			   time = cursor.getString(cursor.getColumnIndex("time"));
			  niName =cursor.getString(cursor.getColumnIndex("fromniname"));				
			   		try {
						JSONObject jo = new JSONObject(msgcontent);
						msg = jo.getString("msg");
						niName=jo.getString("userniname");
					} catch (JSONException e) {
						e.printStackTrace();
						msg = "";
					}
			   
			   
			   if (fromName.equals(prefs.getString("account_username", ""))) {
				   chatMessage = new ChatMessage();

						    chatMessage.setTime(time);
						    chatMessage.setName("我");
							chatMessage.setText(msg);
							chatMessage.setIncoming(false);
							chatMessage.setHeadUrl(myHeadUrl);
							// A flag of 0 marks an own message as unsent; any other value marks it
							// as sent.
							if (flag == 0) {
								chatMessage.setUnsent(true);
							}else{
								chatMessage.setUnsent(false);	
							}
			   } else {
			        chatMessage = new ChatMessage();
					    chatMessage.setTime(time);
					    String[] ss = fromName.split("\\@");
					   chatMessage.setName(niName);
					   chatMessage.setText(msg);
					   chatMessage.setIncoming(true);
					   chatMessage.setHeadUrl(remoteHeadUrl);
			   } 
			   messages.add(chatMessage);

			   // Continues from the second row to the end with the same mapping.
			   while (cursor.moveToNext()) {  
				   ChatMessage chatMessage1 = null;
				   String fromName1="";
				   int mid1;
				   int flag1;
				   String time1;
				   String msg1="";
				   String niName1="";
				   mid1= cursor.getInt(cursor.getColumnIndex("_id"));
				   fromName1 = cursor.getString(cursor.getColumnIndex("fromname"));
				   String msgcontent1 = cursor.getString(cursor.getColumnIndex("content"));
				   flag1 = cursor.getInt(cursor.getColumnIndex("flag"));
				   time1 = cursor.getString(cursor.getColumnIndex("time"));
				  niName1 =cursor.getString(cursor.getColumnIndex("fromniname"));				
				   		try {
							JSONObject jo = new JSONObject(msgcontent1);
							msg1 = jo.getString("msg");
							niName1=jo.getString("userniname");
						} catch (JSONException e) {
							e.printStackTrace();
							msg1 = "";
						}
				     
				   
				   
					 if (fromName1.equals(prefs.getString("account_username", ""))) {
					   chatMessage1 = new ChatMessage();

					    chatMessage1.setTime(time1);
					    chatMessage1.setName("我");
						chatMessage1.setText(msg1);
						chatMessage1.setIncoming(false);
						chatMessage1.setHeadUrl(myHeadUrl);
						if (flag1 == 0) {
							chatMessage1.setUnsent(true);
						}else{
							chatMessage1.setUnsent(false);	
						}
				   } else {
					   chatMessage1 = new ChatMessage();
					   chatMessage1.setTime(time1);
					   String[] ss = fromName1.split("\\@");
					   chatMessage1.setName(niName1);
					   chatMessage1.setText(msg1);
					   chatMessage1.setIncoming(true);
					   chatMessage1.setHeadUrl(remoteHeadUrl);
				   } 
				 messages.add(chatMessage1);
			   }  
			   // Notifies and scrolls once, after all rows are added.
			   messageAdapter.notifyDataSetChanged();
			   listView.setSelection(listView.getCount() - 1);
			  
		   }
		cursor.close();
		store.close();

	}
}
