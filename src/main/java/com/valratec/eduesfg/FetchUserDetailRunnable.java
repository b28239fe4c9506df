package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.UserProfile;

final class FetchUserDetailRunnable
    implements Runnable
{
    final MyInfoActivity activity;

    FetchUserDetailRunnable(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Loads the user's own detail, with userid and targetuserid both set to accountId. Sends 665
     * first, then either 768 with the UserProfile or 769.
     */
    public final void run()
    {
        String s = "";
        boolean flag = true;
        UserProfile userprofile = null;
        Message message = new Message();
        message.what = 665;
        activity.messageHandler.sendMessage(message);
        // An exception, an empty reply or a null parse result all leave flag true, which ends in
        // 769.
        try
        {
            String s2 = (new StringBuilder("http://www.learnhub.example/webservice/sns.ashx?type=getuserdetailbyid&userid=")).append(activity.accountId).append("&targetuserid=").append(activity.accountId).toString();
            s = activity.downloadString(s2);
            if (!s.equals(""))
            {
                userprofile = MyInfoActivity.parseUserInfo(activity, s);
                if (userprofile != null)
                {
                    flag = false;
                }
            }
        }
        catch (Exception exception) { }
        if (flag)
        {
            // Both branches send 769, so a count-0 reply gets no separate handling.
            if (s.equals("{\"count\":\"0\"}"))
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
            Message message3 = new Message();
            message3.what = 768;
            message3.obj = userprofile;
            activity.messageHandler.sendMessage(message3);
        }
    }
}
