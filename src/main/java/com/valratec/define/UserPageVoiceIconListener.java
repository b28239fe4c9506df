/*
 * Sets the playing image or the normal image on a voice icon when VoicePlayerManager reports the
 * start or end of playback; it keeps the adapter reference but uses only the view it is given.
 */
package com.valratec.define;

import android.widget.ImageView;

import com.valratec.eduesfg.R;

/**
 * Icon callbacks used by VoicePlayerManager to switch the voice icon between playing and normal.
 */
final class UserPageVoiceIconListener implements VoiceIconCallback {
	 
	UserPageVoiceIconListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	final MessageAdapter adapter;
	
	//停止动画
	@Override
	public final void onPlayStop(ImageView voiceImageView) {
		// A null icon is ignored on stop, so a stop with no icon does nothing.
		if(voiceImageView!=null){
			voiceImageView.setImageResource(R.drawable.public_voiceshow_normal);
		}
	}
 
	//播放语音动画
	@Override
	public final void onPlayStart(ImageView voiceImageView) {
		// voiceImageView must be non-null here, because this method has no null check.
		voiceImageView.setImageResource(R.drawable.voice_playing);
	}
 
}
