// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses.
// There is no microphone or recognition service here: what the user "says" is the text handed to
// RecognizerDialog.say(..) (a test) or the system property speech.input (a run). show() takes that text and
// reports on the main thread onResults([it], true) and then onEnd(null); with nothing said it reports only
// onEnd with an error, as a session that heard nothing does.
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig$RATE;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog {
	private static String said;
	private RecognizerDialogListener listener;
	private String engine;
	private SpeechConfig$RATE rate = SpeechConfig$RATE.rate16k;

	public RecognizerDialog(Context context, String params) {
	}

	/** The text the next show() hears. */
	public static synchronized void say(String text) {
		said = text;
	}

	private static synchronized String take() {
		String text = said != null ? said : System.getProperty("speech.input");
		said = null;
		return text;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setSampleRate(SpeechConfig$RATE rate) {
		this.rate = rate;
	}

	public void show() {
		final String text = take();
		final RecognizerDialogListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (text == null || text.length() == 0) {
					l.onEnd(new SpeechError("no speech heard"));
					return;
				}
				RecognizerResult result = new RecognizerResult();
				result.text = text;
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(result);
				l.onResults(results, true);
				l.onEnd(null);
			}
		});
	}
}
