/*
 * Reloads the first page of the user's own posts and hands it to a fresh MyPageHandler as a full
 * refresh. The handler is bound to the caller's looper, or to the main one if there is none, and
 * is stored in activity.handler for later tasks. A parsed list and a zero-count body are both sent
 * with what 512, so the handler first clears the current items, restores the footer and shows a
 * refreshed toast. A zero count then shows the empty state through error_over_flush. Any other
 * failure goes out as error with what 1.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

final class MyPageRefreshTask implements Runnable
{
    MyPageRefreshTask(WeiBoMyPageActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        List list=null;
        Looper looper;
        Looper mainLooper;
        looper = Looper.myLooper();
        mainLooper = Looper.getMainLooper();
        // Without a looper on this thread, the handler falls back to the main looper, so the list
        // updates run on the UI thread.
        if (looper == null)
        {
            activity.handler = new MyPageHandler(activity, mainLooper);
        } else
        {
            activity.handler = new MyPageHandler(activity, looper);
        }
        activity.handler.removeMessages(0);
        try
        {
            // Cleared first, so a thrown fetch leaves an empty body and is reported as error, not
            // as a zero count.
            activity.response = "";
            activity.requesting = true;
            activity.response = WeiBoMyPageActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getmyownnewblog&userid=" + activity.accountId + "&mid=" + 0 + "&count=" + 10);
            if (!activity.response.equals(""))
            {
                list = WeiBoMyPageActivity.parseMessages(activity.response);
                if (list != null)
                    activity.hasError = false;
                else
                    activity.hasError = true;
            } else
            {
                activity.hasError = true;
            }
        }
        catch (Exception exception)
        {
            activity.hasError = true;
        }
        if (activity.hasError)
        {
            if (activity.response.equals("{\"count\":\"0\"}"))
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error_over_flush");
                message.what = 512;
                activity.handler.sendMessage(message);
            } else
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error");
                activity.handler.sendMessage(message);
            }
        } else
        {
            Message message = activity.handler.obtainMessage(1, 1, 1, list);
            // Example: 10 parsed posts arrive with 512, so messages is emptied and then holds
            // exactly those 10.
            message.what = 512;
            activity.handler.sendMessage(message);
        }
    }

    final WeiBoMyPageActivity activity;
}
