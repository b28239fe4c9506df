/*
 * Callback from the shared voice player: the given image gets the playing drawable when playback
 * starts and the normal voice drawable when it stops, so the icon tracks playback.
 */
package com.valratec.eduesfg;

import android.widget.ImageView;
import com.valratec.define.VoiceIconCallback;

final class EditMyInfoBackVoiceIconCallback implements VoiceIconCallback
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackVoiceIconCallback( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onPlayStart( ImageView imageView )
	{
		imageView.setImageResource( R.drawable.voice_playing );
	}

	@Override
	public final void onPlayStop( ImageView imageView )
	{
		imageView.setImageResource( R.drawable.public_voiceshow_normal );
	}
}
