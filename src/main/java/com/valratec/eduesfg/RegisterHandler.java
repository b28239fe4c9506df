/*
 * This Handler is built with the implicit no-argument constructor, so it runs on the Looper of the
 * thread that created it.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 0x099 shows the progress dialog; 0x100 (registered) and 0x101 (failed) dismiss it and show obj.
 * After a registration the screen closes, back to the login screen.
 */
final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0x099) {
			RegisterActivity.showProgressDialog(activity);
		} else if (msg.what == 0x100) {
			RegisterActivity.dismissProgressDialog(activity);
			// msg.obj must be a String here, or the cast throws.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (msg.what == 0x101) {
			RegisterActivity.dismissProgressDialog(activity);
			// On failure the activity stays open, with the form as the user typed it.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
