/*
 * Swaps the given voice icon to the playing image when playback starts and back to the normal
 * image when it stops.
 */
package com.valratec.eduesfg;

import android.widget.ImageView;

import com.valratec.define.VoiceIconCallback;

/**
 * 语音播放图标回调
 */
final class WriteBlogVoiceIconCallback implements VoiceIconCallback {
	final WriteBlogActivity activity;

	WriteBlogVoiceIconCallback(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPlayStop(final ImageView voiceIcon) {
		voiceIcon.setImageResource(R.drawable.public_voiceshow_normal);

	}

	@Override
	public final void onPlayStart(final ImageView voiceIcon) {
		voiceIcon.setImageResource(R.drawable.voice_playing);
	}
}
