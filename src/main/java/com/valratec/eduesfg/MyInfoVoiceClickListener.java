/*
 * Click handler for MyInfoActivity's voice icon. It derives the cache path for activity.voiceUrl.
 * A cached file is sent straight to messageHandler to play. Otherwise the icon switches to a
 * rotating loading image and MyInfoVoiceDownloadThread starts, which later reports back with the
 * same view.
 */
package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

final class MyInfoVoiceClickListener
    implements android.view.View.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoVoiceClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        String voiceUrl = activity.voiceUrl;
        // The cache path is voiceTempDir plus voiceUrl's last two segments. MyInfoVoiceDownloadThread
        // downloads to this same path.
        String path = activity.voiceTempDir + MyInfoActivity.lastTwoSegments(voiceUrl);
        // A cached file plays at once via message 256. Otherwise a spinning loading icon shows
        // until MyInfoVoiceDownloadThread finishes downloading.
        if (MyInfoActivity.fileExists(path))
        {
            Message message = new Message();
            // The clicked view is cast to ImageView, so this listener must be attached to an
            // ImageView.
            ImageTask task = new ImageTask(path, (ImageView)view);
            message.what = 256;
            message.obj = task;
            activity.messageHandler.sendMessage(message);
            return;
        } else
        {
            ImageView imageview = (ImageView)view;
            imageview.setImageResource(R.drawable.voice_loading);
            imageview.startAnimation(activity.rotateAnimation);
            // The new thread is kept in activity.voicePlayer; another click replaces the reference
            // with a fresh thread.
            activity.voicePlayer = new MyInfoVoiceDownloadThread(activity, voiceUrl, view);
            activity.voicePlayer.start();
            return;
        }
    }
}
