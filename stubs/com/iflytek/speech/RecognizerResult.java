// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses. One recognised text fragment.
package com.iflytek.speech;

public class RecognizerResult {
	public String text;
}
