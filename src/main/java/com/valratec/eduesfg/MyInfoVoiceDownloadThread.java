/*
 * Background download of a voice file for MyInfoActivity. run builds the cache path, calls
 * activity.downloadFile, and posts an ImageTask to messageHandler that pairs that path with the
 * clicked view.
 */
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
    /**
     * The clicked icon; it is cast to ImageView when each ImageTask is built.
     */
    private View imageView;
    private String voiceUrl;
    private int position;

    public MyInfoVoiceDownloadThread( MyInfoActivity activity, String voiceUrl, View view)
    {
        super();
        this.activity = activity;
        this.voiceUrl = voiceUrl;
        position = 0;
        imageView = view;
    }

    public final void run()
    {
        // Must match the path MyInfoVoiceClickListener checks; otherwise later clicks would miss
        // the cached file and download it again.
        String path = activity.voiceTempDir + activity.lastTwoSegments(voiceUrl);
        boolean downloaded = activity.downloadFile(voiceUrl, path);
        if (downloaded)
        {
            Message message = new Message();
            ImageTask imagetask1 = new ImageTask(path, (ImageView)imageView);
            message.what = 256;
            message.obj = imagetask1;
            // position is always 0 and the handler never reads arg1.
            message.arg1 = position;
            activity.messageHandler.sendMessage(message);
            return;
        } else
        {
            Message message1 = new Message();
            // The failure message also carries the view, so the handler knows which icon to
            // restore.
            ImageTask imagetask = new ImageTask(path, (ImageView)imageView);
            message1.what = 257;
            message1.obj = imagetask;
            message1.arg1 = position;
            activity.messageHandler.sendMessage(message1);
            return;
        }
    }
}
