// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses. The recording sample rates.
package com.iflytek.speech;

public enum SpeechConfig$RATE {
	rate8k, rate11k, rate16k, rate22k
}
