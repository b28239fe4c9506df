/*
 * Shows each message it receives as a short toast over the InfoViewActivity; senders must put a
 * String in obj, which handleMessage casts, and the what code is ignored; the no-argument Handler
 * constructor binds it to the looper of the thread that builds it.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class InfoViewToastHandler extends Handler {
		final InfoViewActivity activity;

		InfoViewToastHandler(InfoViewActivity infoViewActivity) {activity=infoViewActivity;
		}

		public final void handleMessage(Message msg) {
			String showText=(String) msg.obj;
			Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
		}
}
