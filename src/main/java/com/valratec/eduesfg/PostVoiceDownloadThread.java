/*
 * Worker thread for MainItemViewActivity. It saves voiceUrl under storageDir with the name from
 * fileNameOf, then posts the result to activity.handler with that path in obj. The handler can
 * then play the file or reset the icon.
 */
package com.valratec.eduesfg;

import android.os.Message;

/**
 * Downloads the post's voice off the UI thread. It reports the result to the
 * activity's handler: 256 on success, 257 on failure.
 */
final class PostVoiceDownloadThread extends Thread
{
    final MainItemViewActivity activity;
    /**
     * Remote file address; its file-name part decides the local path.
     */
    private String voiceUrl;

    public PostVoiceDownloadThread(MainItemViewActivity activity, String voiceUrl)
    {
        super();
        this.activity = activity;
        this.voiceUrl = voiceUrl;
    }

    public final void run()
    {
        boolean flag = activity.downloadVoice(voiceUrl, activity.storageDir + activity.fileNameOf(voiceUrl));
        // The same storageDir plus fileNameOf(voiceUrl) path is passed in message.obj, so the
        // handler knows which file the result is for.
        String s = activity.storageDir + activity.fileNameOf(voiceUrl);
        if (flag)
        {
            Message message = new Message();
            message.what = 256;
            message.obj = s;
            activity.handler.sendMessage(message);
        } else
        {
            Message message1 = new Message();
            message1.what = 257;
            message1.obj = s;
            activity.handler.sendMessage(message1);
            return;
        }
    }
}
