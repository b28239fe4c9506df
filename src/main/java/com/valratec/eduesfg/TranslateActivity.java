/*
 * Shows a chat-style screen where Chinese text, typed or dictated, is sent to a remote translation
 * service and the reply is shown and read aloud. Typed text comes in through onClick, and dictated
 * text through onResults and onEnd. Both paths reach translate, which appends the user's line to
 * the shared messages list and starts a TranslateRunnable thread. translateText does the HTTP GET
 * and JSON parsing, and reports network failures through resultHandler. Replies go through
 * addSecretaryMessage, which speaks with the platform TextToSpeech once onInit has set ttsReady,
 * and otherwise with the speech library's SynthesizerPlayer. onCreate must build the adapter,
 * resultHandler and player before the first message is added.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig$RATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.iflytek.ui.SynthesizerDialog;
import com.valratec.define.ChatMessage;
import com.valratec.define.ChatMessageAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the TTS init, click, synthesizer-player and recognizer-dialog listeners itself, so
 * every one of those callbacks arrives in this class.
 */
public class TranslateActivity extends Activity implements TextToSpeech.OnInitListener,
		View.OnClickListener, SynthesizerPlayerListener, RecognizerDialogListener {


	private Button backButton;
	private Button sendButton;
	private Button addVoiceButton;
	private Button desVoiceButton;
	private Button translateButton;
	private EditText inputEdit;
	private AudioManager audioManager;

	private ListView listView;
	private ChatMessageAdapter chatAdapter;
	/**
	 * Built during field initialisation with this activity, before onCreate runs, and attached to
	 * the list in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TranslateItemClickListener(this);
	/**
	 * Backing list of ChatMessage objects shared with chatAdapter; after each add,
	 * notifyDataSetChanged must be called so the list view redraws.
	 */
	private List messages = new ArrayList();

	private SynthesizerDialog synthesizerDialog;
	private RecognizerDialog recognizerDialog;
	private SynthesizerPlayer player;
	private SharedPreferences prefs;
	private TextToSpeech tts;
	/**
	 * Collects recognizer fragments from onResults until onEnd translates them and resets this to
	 * empty.
	 */
	private String pendingText = "";
	/**
	 * Only onInit sets this to true, and only when US English is accepted; until then every spoken
	 * text goes through the SynthesizerPlayer.
	 */
	private boolean ttsReady = false;

	/**
	 * Set to this activity in onCreate.
	 */
	public static TranslateActivity instance = null;
	// /////////////////////////////////////////////////////////////////////////////////
	// 功能函数

	LinearLayout adContainer;
	// 获取当前时间
	private static String currentTime() {
		// Uses the default locale; the string becomes the date stamp of every chat message added
		// here.
		return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
	}

	// 读值
	private static byte[] readAll(InputStream input) throws IOException {
		// Reads 1024-byte chunks until read returns -1, so a 2500-byte body arrives as 1024, 1024
		// and 452 bytes.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		} finally {
			// Closes the stream in finally, so it is released even when a read throws.
			input.close();
		}
		return output.toByteArray();
	}

	// 朗读文字
	private void playText(String text) {
		// Passing this as the listener routes the player's progress callbacks to the onPlay
		// methods below.
		player.playText(text, null, this);
	}

	// 翻译文字
	String translateText(String text) {
		String result = null;
		String encodeText = null;
		try {
			// Percent-encodes the text as UTF-8 so Chinese characters and spaces fit in the query
			// string; a space becomes "+".
			encodeText = URLEncoder.encode(text, "UTF8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Both from and to are "auto", so the service chooses the direction itself.
		String url = "http://openapi.baidu.com/public/2.0/bmt/translate?client_id="
				+ "YOUR_CLIENT_ID"
				+ "&q="
				+ encodeText
				+ "&from="
				+ "auto" + "&to=" + "auto";

		URL iurl;
		HttpURLConnection conn;
		String response = null;
		try {
			iurl = new URL(url);
			conn = (HttpURLConnection) iurl.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			byte[] data = TranslateActivity.readAll(conn.getInputStream());
			// The bytes are decoded with the platform default charset.
			response = new String(data);
		} catch (Exception e1) {
			// Any failure to connect or read leaves response null, so no parsing happens and null
			// is returned. Message 4095, carrying a notice text, goes to resultHandler.
			resultHandler.obtainMessage(4095, "请检查网络是否连接到了互联网").sendToTarget();
			e1.printStackTrace();
		}

		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				JSONArray arr = json.getJSONArray("trans_result");
				// the last entry of trans_result wins
				for (int i = 0; i < arr.length(); i++) {
					JSONObject childJson = arr.optJSONObject(i);
					result = childJson.getString("dst");
				}
			}
		} catch (JSONException e) {
			System.out.println("Something wrong...");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Empty content is ignored entirely. Otherwise an incoming message is appended, the list
	 * scrolls to it, and the text is spoken by the same engine choice as speak.
	 */
	final void addSecretaryMessage(String content) {
		int num = 0;
		
		if (content.length() > 0) {
			ChatMessage message = new ChatMessage();
			message.setName("小秘书");
			message.setDate(TranslateActivity.currentTime());
			message.setText(content);
			message.setIncoming(true);
			message.setExtra("");
			messages.add(message);
			chatAdapter.notifyDataSetChanged();
			// Selecting index count - 1 scrolls the list to the newest message.
			listView.setSelection(listView.getCount() - 1);
			if (!ttsReady) {
				playText(content);
			} else {
				try {
				// QUEUE_FLUSH drops whatever is still queued or playing, so only the newest reply
				// is heard. If the call throws, the text goes to the SynthesizerPlayer instead.
				num =	tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
				} catch (Exception e) {
					playText(content);
				}
			}
		}
		Log.i("test num aaaaa", String.valueOf(num));
	}

	/**
	 * The user's line is added before the network call, which runs on its own thread, so it shows
	 * even when translation fails. A null translation adds no reply.
	 */
	private void translate(String content) {
		if (content.length() > 0) {
			ChatMessage sendmessage = new ChatMessage();
			sendmessage.setName("我");
			sendmessage.setDate(TranslateActivity.currentTime());
			sendmessage.setText(content);
			sendmessage.setIncoming(false);
			sendmessage.setExtra("");
			messages.add(sendmessage);
			chatAdapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);
			// The network request runs on its own thread; the user's line above is already visible
			// by then.
			new Thread(new TranslateRunnable(this, content)).start();
		}
	}

	/**
	 * Speaks text without adding a chat message, using TextToSpeech when ready and the
	 * SynthesizerPlayer otherwise or when speak throws.
	 */
	public final void speak(String text) {
		int num = 0;
		if (!ttsReady) {
			playText(text);
		} else {
			try {
				num = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			} catch (Exception e) {
				playText(text);
			}
		}
		Log.i("test num aaaaa", String.valueOf(num));
	}

	// /////////////////////////////////////////////////////////////////////////////////

	// Activity 事件

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.translatechat);

		// Initialisation is asynchronous, and onInit reports the outcome later. Anything spoken
		// before then uses the SynthesizerPlayer.
		tts = new TextToSpeech(this, this);
		TranslateActivity.instance = this;

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Raises the music stream one step when the screen opens and shows the volume UI.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

		listView = (ListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		addVoiceButton = (Button) findViewById(R.id.btn_addvoice);
		addVoiceButton.setOnClickListener(this);
		desVoiceButton = (Button) findViewById(R.id.btn_desvoice);
		desVoiceButton.setOnClickListener(this);
		translateButton = (Button) findViewById(R.id.btn_translate);
		translateButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.edit_input);

		adContainer = (LinearLayout) findViewById(R.id.adcontainer);

		chatAdapter = new ChatMessageAdapter(this, messages);
		listView.setAdapter(chatAdapter);
		listView.setOnItemClickListener(itemClickListener);

		synthesizerDialog = new SynthesizerDialog(this, "appid="
				+ getString(R.string.app_id));

		// 初始化识别对象,使用dialog
		recognizerDialog = new RecognizerDialog(this, "appid="
				+ getString(R.string.app_id));
		recognizerDialog.setListener(this);

		// 获取使用SharedPreferences
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		// Must exist before any translation thread starts, because translateText posts its network
		// error to this handler.
		resultHandler = new TranslateResultHandler(this);

		// 初始化合成对象
		if (player == null) {
			// Created only when no player exists yet. The prefs values read below configure its
			// voice, speed, volume and background sound.
			player = SynthesizerPlayer.createSynthesizerPlayer(this, "appid="
					+ getString(R.string.app_id));
		}

		// 设置发音人
		String role = prefs.getString(
				getString(R.string.preference_key_tts_role),
				getString(R.string.preference_default_tts_role));
		player.setVoiceName(role);
		// Speed and volume fall back to 50 when the preference has never been saved.
		int speed = prefs.getInt(
				getString(R.string.preference_key_tts_speed), 50);
		player.setSpeed(speed);
		int volume = prefs.getInt(
				getString(R.string.preference_key_tts_volume), 50);
		player.setVolume(volume);
		String bgSound = prefs.getString(getString(R.string.preference_key_tts_music),
				getString(R.string.preference_default_tts_music));
		player.setBackgroundSound(bgSound);

		// The greeting needs chatAdapter, listView and player, so it must stay after all of them
		// are set up.
		addSecretaryMessage("您请说中文，我来帮您翻译");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (tts != null) {
			tts.shutdown();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the volume keys, so those events are consumed. Other keys take the result
		// of the superclass.
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
			
		case KeyEvent.KEYCODE_BACK:
			finish();
			// falls through to the default handling
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The send button opens the dictation dialog; typed text is handled by btn_translate.
		case R.id.btn_send:
			// 设置参数
			String engine = prefs.getString(
					getString(R.string.preference_key_iat_engine),
					getString(R.string.preference_default_iat_engine));
			// url is always null here, so the empty branch runs and setEngine receives an empty
			// string.
			String url = null;
			if(TextUtils.isEmpty(url))
				url = "";
			else
				url = url+",";
			recognizerDialog.setEngine(engine, url, null);

			String sampleRate = prefs.getString(
					getString(R.string.preference_key_iat_rate),
					getString(R.string.preference_default_iat_rate));
			// Maps the stored rate name to the dialog's rate. Any other stored value leaves the
			// dialog's current rate unchanged.
			if (sampleRate.equals("rate8k"))
				recognizerDialog.setSampleRate(SpeechConfig$RATE.rate8k);
			else if (sampleRate.equals("rate11k"))
				recognizerDialog.setSampleRate(SpeechConfig$RATE.rate11k);
			else if (sampleRate.equals("rate16k"))
				recognizerDialog.setSampleRate(SpeechConfig$RATE.rate16k);
			else if (sampleRate.equals("rate22k"))
				recognizerDialog.setSampleRate(SpeechConfig$RATE.rate22k);

			recognizerDialog.show();
			break;
		case R.id.btn_addvoice:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
		case R.id.btn_desvoice:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_translate:
			// Only an exactly empty field is refused; whitespace-only text still goes to
			// translate.
			if(inputEdit.getText().toString().equals(""))
			{
				Toast.makeText(TranslateActivity.this, "请先输入需要翻译的内容吧",
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				translate(inputEdit.getText().toString());
				// Cleared after translate has taken a copy of the text.
				inputEdit.setText("");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Created in onCreate and used by translateText from its calling thread to report errors.
	 */
	Handler resultHandler = null;

	@Override
	//听写结束
	public void onEnd(SpeechError error) {
		// Runs even when error is set, so any fragments gathered so far are still
		// translated. An empty pendingText makes translate do nothing. It is reset afterwards so
		// the next dictation starts empty.
		translate(pendingText);
		pendingText = "";
	}

	@Override
	//听写结果的返回
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		for(RecognizerResult result:results)
		{
			// Fragments are appended in arrival order across all callbacks of one session. The
			// last-result flag isLast is not consulted.
			pendingText = pendingText + result.text;
		}
	}

	@Override
	public void onBufferPercent(int arg0, int arg1, int arg2) {
	}

	@Override
	public void onPlayBegin() {
	}

	@Override
	public void onPlayPaused() {
	}

	@Override
	public void onPlayPercent(int arg0, int arg1, int arg2) {
	}

	@Override
	public void onPlayResumed() {
	}

	@Override
	public void onInit(int status) {
		// Any status other than SUCCESS leaves ttsReady false, so speech keeps using the
		// SynthesizerPlayer.
		if (status == TextToSpeech.SUCCESS) {
			// The language is fixed to US English. Missing voice data or lack of support disables
			// TextToSpeech for this screen.
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				ttsReady = false;
			}
			else
				ttsReady = true;
		} 
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		String role = prefs.getString(
				getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		String[] entries = getResources().getStringArray(
				R.array.preference_entries_iat_engine);
		String[] values = getResources().getStringArray(
				R.array.preference_values_iat_engine);
		for (int i = 0; i < values.length; ++i) {
			if (values[i].equals(role)) {
				break;
			}
		}
	}

}
