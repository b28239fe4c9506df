/*
 * Swaps a voice icon's drawable as playback changes: onPlayStart shows voice_playing and
 * onPlayStop restores public_voiceshow_normal on whichever ImageView the player passes in.
 */
package com.valratec.eduesfg;

import android.widget.ImageView;

import com.valratec.define.VoiceIconCallback;

final class InfoVoiceIconCallback implements VoiceIconCallback {
    final InfoActivity activity;

   InfoVoiceIconCallback(InfoActivity infoActivity) {
    super();
     activity = infoActivity;
   }

  @Override
  public final void onPlayStop(ImageView imageView) {
    imageView.setImageResource(R.drawable.public_voiceshow_normal);
  }

  @Override
  public final void onPlayStart(ImageView imageView) {
    imageView.setImageResource(R.drawable.voice_playing);
  }

}
