/*
 * Turns the result of an original-post lookup into UI: message 256 carries a UserInfo whose fields
 * are copied into a bundle that opens MainItemViewActivity, while 257 and any other code each show
 * a toast. It clears the activity's fetching flag before anything else, pairing with
 * LoadBlogInfoRunnable, which sets that flag and posts these codes.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valratec.define.VoicePlayerManager;
import com.valratec.model.UserInfo;

final class BlogDetailHandler extends Handler {
	final WeiBoCommentActivity activity;

	BlogDetailHandler(final WeiBoCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.fetching = false;
		// 256 is the success code from LoadBlogInfoRunnable, and obj is then always a non-null
		// UserInfo.
		if (msg.what == 256) {
			final UserInfo ui = (UserInfo) msg.obj;
			try {
				// Resets the voice player position to 0, unlike a list click, which passes the row
				// index.
				VoicePlayerManager.getInstance().setPosition(0);
				final Intent intent = new Intent();
				intent.setClass(activity, MainItemViewActivity.class);
				final Bundle bundle = new Bundle();
				// A pid of 0 takes the post's own image and voice URL, and any other pid takes the
				// original ones. Voice time comes from getVoiceTime either way.
				if (ui.getPid() == 0) {
					bundle.putString("KEY_BIGIMG", ui.getImage());
					bundle.putString("KEY_VOICEURL", ui.getVoiceUrl());
					bundle.putString("KEY_VOICETIME", ui.getVoiceTime());
				} else {
					bundle.putString("KEY_BIGIMG", ui.getOriginalImage());
					bundle.putString("KEY_VOICEURL", ui.getOriginalVoiceUrl());
					bundle.putString("KEY_VOICETIME", ui.getVoiceTime());
				}
				// Numeric ids are turned into strings so the receiver reads every extra with the
				// same keys and type that a list click sends.
				bundle.putString("KEY_BLOGID", String.valueOf(ui.getBlogId()));
				bundle.putString("KEY_PID", String.valueOf(ui.getPid()));
				bundle.putString("KEY_USERID", String.valueOf(ui.getUserId()));
				bundle.putString("KEY_NAME", ui.getUserName());
				bundle.putString("KEY_TEXT", ui.getText());
				bundle.putString("KEY_PRETEXT", ui.getPreText());
				bundle.putString("KEY_USERHEAD", ui.getUserHead());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception ex) {
			}
		} else if (msg.what == 257) {
			Toast.makeText(activity, "原动态已被删除!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "获取原动态异常!", Toast.LENGTH_SHORT).show();
		}
	}
}
