/*
 * Opens WriteBlogActivity with three extras, KEY_TYPE, KEY_NAME and KEY_TYPEID, whose values
 * depend on the calling activity's class; the shared voice position is reset to -1 first.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valratec.define.VoicePlayerManager;

/**
 * The write button of ClassWeiBoActivity (a post in that class) and SearchWeiBoActivity (a plain post).
 */
final class WeiBoListWriteClickListener implements View.OnClickListener {
	final Activity activity;

	WeiBoListWriteClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoicePlayerManager.getInstance().setPosition(-1);
		Intent intent = new Intent(activity, WriteBlogActivity.class);
		if (activity instanceof ClassWeiBoActivity) {
			intent.putExtra("KEY_TYPE", "class");
			intent.putExtra("KEY_NAME", ((ClassWeiBoActivity) activity).topicName);
			intent.putExtra("KEY_TYPEID", ((ClassWeiBoActivity) activity).topicId);
		} else {
			intent.putExtra("KEY_TYPE", "normal");
			intent.putExtra("KEY_NAME", "");
			intent.putExtra("KEY_TYPEID", "");
		}
		activity.startActivity(intent);
	}
}
