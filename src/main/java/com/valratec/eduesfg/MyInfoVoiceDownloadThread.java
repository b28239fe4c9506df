package com.valratec.eduesfg;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageTask;

/**
 * Downloads a voice file to the cache path. The handler then gets 256 to play it or 257 to reset
 * the icon, together with the clicked view.
 */
final class MyInfoVoiceDownloadThread extends Thread
{
    final  MyInfoActivity activity;
    private View imageView;
    private String keyword;
    private int position;

    public MyInfoVoiceDownloadThread( MyInfoActivity activity, String s, View view)
    {
        super();
        this.activity = activity;
        keyword = s;
        position = 0;
        imageView = view;
    }

    public final void run()
    {
        MyInfoActivity myinfoactivity = activity;
        String s = keyword;
        String s1 = (new StringBuilder(String.valueOf(activity.voiceTempDir))).append(activity.lastTwoSegments(keyword)).toString();
        boolean flag = myinfoactivity.downloadFile(s, s1);
        // This path equals s1, the file downloadFile wrote, so the handler plays exactly what was
        // downloaded.
        String s2 = (new StringBuilder(String.valueOf(activity.voiceTempDir))).append(activity.lastTwoSegments(keyword)).toString();
        if (flag)
        {
            Message message = new Message();
            ImageTask imagetask1 = new ImageTask(s2, (ImageView)imageView);
            message.what = 256;
            message.obj = imagetask1;
            // position is always 0 and the handler never reads arg1.
            message.arg1 = position;
            activity.messageHandler.sendMessage(message);
            return;
        } else
        {
            Message message1 = new Message();
            ImageTask imagetask = new ImageTask(s2, (ImageView)imageView);
            message1.what = 257;
            message1.obj = imagetask;
            message1.arg1 = position;
            activity.messageHandler.sendMessage(message1);
            return;
        }
    }
}
