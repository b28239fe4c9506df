// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses. Playback callbacks of SynthesizerPlayer.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
	void onEnd(SpeechError error);

	void onBufferPercent(int percent, int beginPos, int endPos);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();
}
