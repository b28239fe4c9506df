/*
 * Shows or hides the newmsgshow badge on a TabWeiBoActivity tab and stores the same flag in
 * preferences. Code 1280 drives tab child 2 with if_newweiboat_message; code 1296 drives tab child
 * 3 with if_newweibocomment_message. Other codes are ignored.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TabWeiBoNewMsgHandler extends Handler {
	final TabWeiBoActivity activity;

	TabWeiBoNewMsgHandler(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1280) {
			// msg.obj must be a Boolean; a null obj throws on unboxing.
			boolean hasNew = (Boolean) msg.obj;
			// The tab widget needs at least three children, or getChildAt returns null and
			// findViewById throws.
			if (hasNew == true) {
				activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.newmsgshow)
						.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("if_newweiboat_message", true);
				editor.commit();
			} else {
				activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.newmsgshow)
						.setVisibility(View.INVISIBLE);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("if_newweiboat_message", false);
				editor.commit();
			}
		} else if (msg.what == 1296) {
			// Same contract as code 1280, applied to tab child 3.
			boolean hasNew = (Boolean) msg.obj;
			if (hasNew == true) {
				activity.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.newmsgshow)
						.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("if_newweibocomment_message", true);
				editor.commit();
			} else {
				activity.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.newmsgshow)
						.setVisibility(View.INVISIBLE);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("if_newweibocomment_message", false);
				editor.commit();
			}
		}
	}
}
