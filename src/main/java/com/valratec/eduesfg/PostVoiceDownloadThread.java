package com.valratec.eduesfg;

import android.os.Message;

/**
 * Worker that submits the comment for keyword off the UI thread. It reports the result to the
 * activity's handler: 256 on success, 257 on failure.
 */
final class PostVoiceDownloadThread extends Thread
{
    final MainItemViewActivity activity;
    private String keyword;

    public PostVoiceDownloadThread(MainItemViewActivity activity, String keyword)
    {
        super();
        this.activity = activity;
        this.keyword = keyword;
    }

    public final void run()
    {
        boolean flag = activity.submitComment(keyword, (new StringBuilder(String.valueOf(activity.storageDir))).append(activity.fileNameOf(keyword)).toString());
        // The same storageDir plus fileNameOf(keyword) path is passed in message.obj, so the
        // handler knows which file the result is for.
        String s = (new StringBuilder(String.valueOf(activity.storageDir))).append(activity.fileNameOf(keyword)).toString();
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
