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
        String s = activity.voiceUrl;
        // The cache path is voiceTempDir plus the last two segments of voiceUrl. MyInfoVoiceDownloadThread
        // downloads to this same path.
        String s1 = (new StringBuilder(String.valueOf(activity.voiceTempDir))).append(MyInfoActivity.lastTwoSegments(s)).toString();
        // A cached file plays at once via message 256. Otherwise a spinning loading icon shows
        // until MyInfoVoiceDownloadThread finishes downloading.
        if (MyInfoActivity.fileExists(s1))
        {
            Message message = new Message();
            ImageTask imagetask = new ImageTask(s1, (ImageView)view);
            message.what = 256;
            message.obj = imagetask;
            activity.messageHandler.sendMessage(message);
            return;
        } else
        {
            ImageView imageview = (ImageView)view;
            imageview.setImageResource(R.drawable.voice_loading);
            imageview.startAnimation(activity.rotateAnimation);
            activity.voicePlayer = new MyInfoVoiceDownloadThread(activity, s, view);
            activity.voicePlayer.start();
            return;
        }
    }
}
