/*
 * Opens the post detail for a tapped row. The static open() takes any Activity, so other feeds can
 * share the same intent building.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;
import com.valratec.define.VoicePlayerManager;

/**
 * ClassWeiBoActivity: the tapped post opens in MainItemViewActivity, as TopicItemClickListener does.
 */
final class ClassWeiBoItemClickListener implements AdapterView.OnItemClickListener {
	final ClassWeiBoActivity activity;

	ClassWeiBoItemClickListener(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(activity, parent, position);
	}

	static void open(Activity activity, AdapterView<?> parent, int position) {
		Object row = parent.getItemAtPosition(position);
		// Rows that are not BlogItem, null included, are skipped, so no detail opens for them.
		if (!(row instanceof BlogItem))
			return;
		BlogItem item = (BlogItem) row;
		// The tapped position is recorded on the shared voice player before the detail opens.
		VoicePlayerManager.getInstance().setPosition(position);
		Intent intent = new Intent(activity, MainItemViewActivity.class);
		// Only these fields go to the detail screen; counts, date and the small image are not
		// passed.
		intent.putExtra("KEY_BLOGID", item.getBlogId());
		intent.putExtra("KEY_PID", item.getPid());
		intent.putExtra("KEY_USERID", item.getUserId());
		intent.putExtra("KEY_BIGIMG", item.getBigImg());
		intent.putExtra("KEY_VOICEURL", item.getVoiceUrl());
		intent.putExtra("KEY_VOICETIME", item.getVoiceTime());
		intent.putExtra("KEY_NAME", item.getName());
		intent.putExtra("KEY_TEXT", item.getText());
		intent.putExtra("KEY_PRETEXT", item.getPreText());
		intent.putExtra("KEY_USERHEAD", item.getUserHead());
		activity.startActivity(intent);
	}
}
