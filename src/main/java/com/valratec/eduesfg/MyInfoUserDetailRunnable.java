/*
 * Worker-thread job that loads the signed-in user's own profile for MyInfoActivity. It downloads
 * getuserdetailbyid through activity.downloadString and turns a non-empty reply into a UserProfile
 * with MyInfoActivity.parseUserInfo. Every message goes through activity.messageHandler, so all
 * view work is left to the UI thread.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.UserProfile;

final class MyInfoUserDetailRunnable
    implements Runnable
{
    final MyInfoActivity activity;

    MyInfoUserDetailRunnable(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Loads the user's own detail, with userid and targetuserid both set to accountId. Sends 665
     * first, then either 768 with the UserProfile or 769.
     */
    public final void run()
    {
        // Non-null from the start, so the count-0 comparison after the try works even when
        // downloadString throws.
        String response = "";
        boolean failed = true;
        // Stays null on every failure path; only the 768 message carries it.
        UserProfile profile = null;
        Message message = new Message();
        message.what = 665;
        activity.messageHandler.sendMessage(message);
        // An exception, an empty reply or a null parse result all leave failed true, which ends in
        // 769.
        try
        {
            String url = "http://www.learnhub.example/webservice/sns.ashx?type=getuserdetailbyid&userid=" + activity.accountId + "&targetuserid=" + activity.accountId;
            response = activity.downloadString(url);
            if (!response.equals(""))
            {
                profile = MyInfoActivity.parseUserInfo(activity, response);
                if (profile != null)
                {
                    failed = false;
                }
            }
        }
        catch (Exception exception) { }
        if (failed)
        {
            // Both branches send 769, so a count-0 reply gets no separate handling.
            if (response.equals("{\"count\":\"0\"}"))
            {
                Message message2 = new Message();
                message2.what = 769;
                activity.messageHandler.sendMessage(message2);
            } else
            {
                Message message1 = new Message();
                message1.what = 769;
                activity.messageHandler.sendMessage(message1);
            }
        } else
        {
            // Only this message has an obj, so the handler may cast obj to UserProfile for 768
            // alone; 665 and 769 carry nothing.
            Message message3 = new Message();
            message3.what = 768;
            message3.obj = profile;
            activity.messageHandler.sendMessage(message3);
        }
    }
}
