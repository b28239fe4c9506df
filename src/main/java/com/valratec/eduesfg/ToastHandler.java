package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
		final InfoViewActivity activity;

		ToastHandler(InfoViewActivity infoViewActivity) {activity=infoViewActivity;
		}

		public final void handleMessage(Message msg) {
			String showText=(String) msg.obj;
			int type = msg.what;

			Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
		}
}
