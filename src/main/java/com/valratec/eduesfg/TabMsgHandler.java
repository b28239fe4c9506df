/*
 * Reloads the message list on code 1792 or 1793; code 1792 also shows the new-message mark, with
 * msg.obj cast to String. Other codes are ignored.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

final class TabMsgHandler extends Handler {
	final TabMsgActivity activity;

	TabMsgHandler(TabMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1792) {
			activity.loadMessages();
			String message = (String) msg.obj;
			TabMsgActivity.showNewMsgMark(activity, message);
		} else if (msg.what == 1793) {
			activity.loadMessages();
		}
	}
}
