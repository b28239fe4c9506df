/*
 * Player callback that shows the playing icon when playback starts and restores the idle voice
 * icon when it stops, skipping a null view.
 */
package com.valratec.define;

import android.widget.ImageView;

import com.valratec.eduesfg.R;

final class VoiceStateCallback implements VoiceIconCallback {

	final CommentListAdapter adapter;

	VoiceStateCallback(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onPlayStart(ImageView imageview) {
		imageview.setImageResource(R.drawable.voice_playing);
	}

	@Override
	public final void onPlayStop(ImageView imageview) {
		if (imageview != null) {
			imageview.setImageResource(R.drawable.public_voiceshow_normal);
		}
	}
}
