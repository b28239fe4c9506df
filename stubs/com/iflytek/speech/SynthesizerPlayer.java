// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses.
// It makes no sound: playText keeps the text (spokenTexts() lists it, oldest first) and reports on the
// main thread onPlayBegin, onPlayPercent(100, ..) and one onEnd(null), as a finished playback does.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SynthesizerPlayer {
	private static final List<String> spoken = new ArrayList<String>();
	private String voiceName;
	private int speed, volume;
	private String backgroundSound;

	private SynthesizerPlayer() {
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public static synchronized List<String> spokenTexts() {
		return new ArrayList<String>(spoken);
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setBackgroundSound(String backgroundSound) {
		this.backgroundSound = backgroundSound;
	}

	public void playText(final String text, String params, final SynthesizerPlayerListener listener) {
		synchronized (SynthesizerPlayer.class) {
			spoken.add(text);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// onBufferPercent is never called, unlike the SDK, which also reports how much of
				// the text it has buffered.
				listener.onPlayBegin();
				listener.onPlayPercent(100, 0, text.length());
				listener.onEnd(null);
			}
		});
	}
}
