// Stand-in for the speech SDK (recognition and synthesis, a device and cloud service) that TranslateActivity
// calls: not the real SDK, only the members the app uses. The app only constructs it.
package com.iflytek.ui;

import android.content.Context;

public class SynthesizerDialog {
	public SynthesizerDialog(Context context, String params) {
	}
}
