/*
 * Turns Sina login messages into the activity's result: 153 shows progress, while 256 and 257 hide
 * it and finish the activity.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SinaLoginHandler extends Handler {
		final LoginSinaWeiBoActivity activity;

		SinaLoginHandler(LoginSinaWeiBoActivity a) {activity=a;
		}

		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 153) {
				activity.showProgress();
			} else if (msg.what == 256) {
				activity.dismissProgress();
				Bundle bundle = new Bundle();
				// Success returns feedback "success" with the activity's uid and nickname, the
				// latter under the key "niname".
				bundle.putString("feedback", "success");
				bundle.putString("uid",activity.uid);
				bundle.putString("niname",activity.nickname);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else if (msg.what == 257) {
				activity.dismissProgress();
				String showtext = (String) msg.obj;
                Toast.makeText(activity, showtext, Toast.LENGTH_SHORT).show();
				Bundle bundle = new Bundle();
				// Failure also finishes with RESULT_OK, so callers must read "feedback" ("faile"
				// here) rather than the result code; obj must be a String for the toast.
				bundle.putString("feedback", "faile");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();

			}
		}
	}
