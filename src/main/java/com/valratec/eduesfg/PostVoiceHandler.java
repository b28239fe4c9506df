/*
 * UI-thread handler that plays a post's voice once PostVoiceDownloadThread has fetched it. It
 * passes itself to VoicePlayerManager.play as the icon callback, and onPlayStart and onPlayStop
 * switch activity.voiceImage between the playing and normal drawables.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valratec.define.VoiceIconCallback;
import com.valratec.define.VoicePlayerManager;

/**
 * Voice of the post detail: 256 plays the downloaded file (obj = its path), 257 (download
 * failed) puts the icon back.
 */
final class PostVoiceHandler extends Handler implements VoiceIconCallback {
	final MainItemViewActivity activity;

	PostVoiceHandler(MainItemViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 256) {
			VoicePlayerManager.getInstance().play((String) message.obj, -1, activity.voiceImage, this);
		} else if (message.what == 257) {
			// Reuses onPlayStop to put the normal icon back when the download failed.
			onPlayStop(activity.voiceImage);
		}
	}

	@Override
	public void onPlayStart(ImageView voiceIcon) {
		voiceIcon.setImageResource(R.drawable.voice_playing);
	}

	@Override
	public void onPlayStop(ImageView voiceIcon) {
		voiceIcon.setImageResource(R.drawable.public_voiceshow_normal);
	}
}
