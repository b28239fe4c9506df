/*
 * Background preload of a voice file for MyInfoActivity, so that a later click finds it cached and
 * plays it at once. keyword holds the remote URL, and the file is stored under voiceTempDir plus
 * lastTwoSegments(keyword).
 */
package com.valratec.eduesfg;

import android.os.Message;

final class MyInfoVoicePreloadThread extends Thread
{
    final  MyInfoActivity activity;
    /**
     * Remote voice URL, used both as the download source and to derive the local file name.
     */
    private String keyword;

    public MyInfoVoicePreloadThread( MyInfoActivity activity, String s)
    {
        super();
        this.activity = activity;
        keyword = s;
    }

    /**
     * Downloads to the same cache path that MyInfoVoiceDownloadThread uses. Only success sends 512; a
     * failure sends nothing.
     */
    public final void run()
    {
        MyInfoActivity myinfoactivity = activity;
        String s = keyword;
        String s1 = (new StringBuilder(String.valueOf(activity.voiceTempDir))).append(activity.lastTwoSegments(keyword)).toString();
        boolean flag = myinfoactivity.downloadFile(s, s1);
        (new StringBuilder(String.valueOf(activity.voiceTempDir))).append(activity.lastTwoSegments(keyword)).toString();
        if (flag)
        {
            Message message = new Message();
            message.what = 512;
            activity.messageHandler.sendMessage(message);
        }
    }
}
