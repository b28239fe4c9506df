package com.valratec.eduesfg;

import android.os.Message;

final class FetchContactRunnable
    implements Runnable
{
    final  MyAccountActivity activity;

    FetchContactRunnable( MyAccountActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sends 665 first, then exactly one of 768 (reply downloaded and parsed) or 769 (anything
     * else).
     */
    public final void run()
    {
        String s = "";
        boolean flag = true;
        Message message = new Message();
        message.what = 665;
        activity.refreshHandler.sendMessage(message);
        // An exception, an empty reply or a failed parseAccountInfo leaves flag true, which ends
        // in 769.
        try
        {
            String s2 = "http://www.learnhub.example/webservice/sns.ashx?type=getusercontact&userid=" + activity.accountId;
            s = activity.downloadString(s2);
            if (!s.equals("") && activity.parseAccountInfo(s))
            {
                flag = false;
            }
        }
        catch (Exception exception) { }
        if (flag)
        {
            // Both branches send 769, so a count-0 reply is handled like any other failure.
            if (s.equals("{\"count\":\"0\"}"))
            {
                Message message2 = new Message();
                message2.what = 769;
                activity.refreshHandler.sendMessage(message2);
            } else
            {
                Message message1 = new Message();
                message1.what = 769;
                activity.refreshHandler.sendMessage(message1);
            }
        } else
        {
            Message message3 = new Message();
            message3.what = 768;
            activity.refreshHandler.sendMessage(message3);
        }
    }
}
