/*
 * Changes a voice button's icon for playback: onPlayStart shows the playing image, and onPlayStop
 * restores the normal one and does nothing for a null view. VoicePlayHandler passes it to
 * VoicePlayerManager.
 */
package com.valratec.define;

import android.widget.ImageView;

import com.valratec.eduesfg.R;

final class VoiceIconUpdater implements VoiceIconCallback
{
  final MessageListAdapter adapter;

  VoiceIconUpdater(MessageListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onPlayStop(ImageView voiceImg)
  {
    if (voiceImg != null) {
    	
      voiceImg.setImageResource(R.drawable.public_voiceshow_normal);
    }
  }

  /**
   * Unlike onPlayStop, voiceimg must be non-null.
   */
  public final void onPlayStart(ImageView voiceimg){
    voiceimg.setImageResource(R.drawable.voice_playing);
  }
}
