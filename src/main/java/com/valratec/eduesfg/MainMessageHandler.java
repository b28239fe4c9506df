/*
 * Main-screen handler for badge and version messages. Codes 1280 and 1296 show or hide the
 * new-message badge on tab 1 and tab 0, and save that state in preferences under
 * "if_newchat_message" and "if_newmain_message". Code 256 means the version info has been loaded,
 * and it may open the update dialog.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainMessageHandler extends Handler {
	final ValraTecActivity activity;

	MainMessageHandler(ValraTecActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {
		if (msg.what == 1280) {
			// msg.obj must be a Boolean for codes 1280 and 1296. True shows the badge and false
			// hides it.
			if ((Boolean) msg.obj) {
				View newmsgshow = activity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.newmsgshow);
				newmsgshow.setVisibility(View.VISIBLE);
				SharedPreferences.Editor e = activity.preferences.edit();
				e.putBoolean("if_newchat_message", true);
				e.commit();
				// 显示
			} else {
				View newmsgshow = activity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.newmsgshow);
				newmsgshow.setVisibility(View.INVISIBLE);
				SharedPreferences.Editor e = activity.preferences.edit();
				e.putBoolean("if_newchat_message", false);
				e.commit();
				// 不显示
			}
		} else if (msg.what == 1296) {
			if ((Boolean) msg.obj) {
				View newmsgshow = activity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.newmsgshow);
				newmsgshow.setVisibility(View.VISIBLE);
				SharedPreferences.Editor e = activity.preferences.edit();
				e.putBoolean("if_newmain_message", true);
				e.commit();
				// 显示
			} else {
				View newmsgshow = activity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.newmsgshow);
				newmsgshow.setVisibility(View.INVISIBLE);
				SharedPreferences.Editor e = activity.preferences.edit();
				e.putBoolean("if_newmain_message", false);
				e.commit();
				// 不显示
			}
		} else if (msg.what == 256) {// 查询新版本成功，提示是否进行升级

			activity.onVersionInfoLoaded();

			// A server code of 0 never triggers the dialog. For example, local 5 and server 6
			// opens it, while local 5 and server 0 does not.
			if (activity.versionCode != activity.serverVersionCode && activity.serverVersionCode != 0) {// 程序版本与服务器端版本不同时显示升级提示框
				activity.showUpdateDialog();
			}
		}

	}
}
