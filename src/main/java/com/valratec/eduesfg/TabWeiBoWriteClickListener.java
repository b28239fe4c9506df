/*
 * Opens WriteBlogActivity with KEY_TYPE "normal" and empty KEY_NAME and KEY_TYPEID extras.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.define.VoicePlayerManager;

final class TabWeiBoWriteClickListener implements View.OnClickListener {
	final TabWeiBoActivity activity;

	TabWeiBoWriteClickListener(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The voice player position is set to -1 before leaving, as the refresh button also does.
		VoicePlayerManager.getInstance().setPosition(-1);
		Intent intent = new Intent();
		intent.setClass(activity, WriteBlogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TYPE", "normal");
		bundle.putString("KEY_NAME", "");
		bundle.putString("KEY_TYPEID", "");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
