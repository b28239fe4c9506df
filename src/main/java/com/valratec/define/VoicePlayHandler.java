/*
 * Runs voice requests on the handler's thread. Message 256 carries an ImageTask with a local path
 * and the icon view: it stops the loading animation, resets the icon, and starts playback through
 * VoicePlayerManager with the row position from arg1. Message 257 only stops the animation and
 * restores the icon, and other codes are ignored.
 */
package com.valratec.define;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

final class VoicePlayHandler extends Handler
{
  final  MessageListAdapter adapter;

  VoicePlayHandler(MessageListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void handleMessage(Message msg)
  {
    if (msg.what == 256) {
      ImageTask task = (ImageTask)msg.obj;
      String path = task.getPath();
      ImageView view = task.getImageView();
      
      view.clearAnimation();
      view.setImageResource(R.drawable.public_voiceshow_normal);
      
      int position = msg.arg1;
      
      VoicePlayerManager.getInstance().play(path, position, view, this.adapter.voiceIconCallback);
    }
    else if (msg.what == 257) {
      ImageTask task = (ImageTask)msg.obj;
      ImageView view = task.getImageView();
      view.clearAnimation();
      view.setImageResource(R.drawable.public_voiceshow_normal);
    }
  }
}
