// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses. An error of a speech session; null means success.
package com.iflytek.speech;

public class SpeechError {
	private final String description;

	public SpeechError(String description) {
		this.description = description;
	}

	public String toString() {
		return description;
	}
}
