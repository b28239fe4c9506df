/*
 * Playback icon callback for comment clips. onPlayStart shows voice_playing and onPlayStop
 * restores public_voiceshow_normal on the ImageView it is given.
 */
package com.valratec.eduesfg;

import android.widget.ImageView;

import com.valratec.define.VoiceIconCallback;

final class CommentVoiceIconCallback
  implements VoiceIconCallback
{
	final WriteCommentActivity activity;

  CommentVoiceIconCallback(WriteCommentActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onPlayStop(ImageView paramImageView)
  {
    paramImageView.setImageResource(R.drawable.public_voiceshow_normal);
  }
  @Override
public void onPlayStart(ImageView paramImageView)
  {
    paramImageView.setImageResource(R.drawable.voice_playing);
  }
}
