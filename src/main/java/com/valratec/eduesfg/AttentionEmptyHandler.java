/*
 * Handler tied to an AttentionActivity that ignores every message it receives.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

final class AttentionEmptyHandler extends Handler {
	final AttentionActivity activity;
	AttentionEmptyHandler (AttentionActivity activity){
		this.activity = activity;
	}
	@Override
	final public void handleMessage(Message msg) {

	}

}
