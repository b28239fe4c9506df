/*
 * Fetches the account's contact record on a worker thread and reports each stage to
 * MyAccountActivity.refreshHandler. run downloads the getusercontact reply for activity.accountId
 * through activity.downloadString and hands a non-empty reply to activity.parseAccountInfo. The
 * only state it shares with the UI thread is the activity's handler and whatever parseAccountInfo
 * fills.
 */
package com.valratec.eduesfg;

import android.os.Message;

final class MyAccountContactRunnable
    implements Runnable
{
    /**
     * Supplies accountId, downloadString, parseAccountInfo and the handler that receives every
     * message.
     */
    final  MyAccountActivity activity;

    MyAccountContactRunnable( MyAccountActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sends 665 first, then exactly one of 768 (reply downloaded and parsed) or 769 (anything
     * else).
     */
    public final void run()
    {
        // Non-null from the start, so the count-0 comparison after the try still works when
        // downloadString throws before assigning it.
        String response = "";
        boolean failed = true;
        Message message = new Message();
        message.what = 665;
        activity.refreshHandler.sendMessage(message);
        // An exception, an empty reply or a failed parseAccountInfo leaves failed true, which ends
        // in 769.
        try
        {
            String url = "http://www.learnhub.example/webservice/sns.ashx?type=getusercontact&userid=" + activity.accountId;
            response = activity.downloadString(url);
            if (!response.equals("") && activity.parseAccountInfo(response))
            {
                failed = false;
            }
        }
        catch (Exception exception) { }
        if (failed)
        {
            // Both branches send 769, so a count-0 reply is handled like any other failure.
            if (response.equals("{\"count\":\"0\"}"))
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
            // No object is attached, so the handler has to read the parsed data from the activity
            // itself.
            Message message3 = new Message();
            message3.what = 768;
            activity.refreshHandler.sendMessage(message3);
        }
    }
}
