/*
 * Plays a profile's voice clip on click, using imageDir plus calMD5 of voiceUrl as the cache path.
 * A cached file goes to InfoMessageHandler as a 256 message for playback. Otherwise the view shows
 * a loading icon with pulseAnim and an InfoVoiceDownloadThread is started for the URL. The clicked
 * view must be an ImageView.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class InfoVoicePlayClickListener implements View.OnClickListener {
  final InfoActivity activity;

  InfoVoicePlayClickListener(InfoActivity informationActivity) {
    super();
     activity = informationActivity;
   }

  public final void onClick(View view) {
    String voiceUrl = activity.voiceUrl;
    String voicePath = activity.imageDir + InfoActivity.calMD5(voiceUrl);
    // Play a cached voice file right away, otherwise download it first
    if (activity.isVoiceCached(voicePath)) {
      Message message = new Message();
      // The task carries the local path, not the URL, so playback reads the cached file.
      ImageTask task = new ImageTask(voicePath, (ImageView) view);
      message.what = 256;
      message.obj = task;
      activity.handler.sendMessage(message);
    } else {
      ImageView imageView = (ImageView) view;
      imageView.setImageResource(R.drawable.voice_loading);
      imageView.startAnimation(activity.pulseAnim);
      // The thread is kept in activity.voiceThread, which replaces any earlier reference.
      activity.voiceThread = new InfoVoiceDownloadThread(activity, voiceUrl, view);
      activity.voiceThread.start();
    }
  }

}
