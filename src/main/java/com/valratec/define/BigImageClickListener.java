/*
 * Opens ImageBigViewActivity for the comment at a fixed row position when its image is clicked. It
 * passes the item's big-image URL, voice URL and text as bundle extras, and getView attaches it to
 * images in rows whose text is empty.
 */
package com.valratec.define;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.eduesfg.ImageBigViewActivity;

final class BigImageClickListener implements android.view.View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;

	BigImageClickListener(CommentListAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		BlogItem blogItem = (BlogItem) adapter.getItem(position);
		String bigImageUrl = blogItem.getBigImageUrl();
		String voiceUrl = blogItem.getVoiceUrl();
		String text = blogItem.getText();
		// Any failure while building or starting the intent is swallowed, so the click does
		// nothing.
		try {
			Intent intent = new Intent();
			intent.setClass(adapter.activity, ImageBigViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("KEY_BIGIMG", bigImageUrl);
			bundle.putString("KEY_VOICEURL", voiceUrl);
			bundle.putString("KEY_TEXT", text);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		} catch (Exception exception) {
		}
	}
}
