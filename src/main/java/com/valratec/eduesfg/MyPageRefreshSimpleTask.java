/*
 * Fetches the newest page of the user's own posts and sends the result to a new MyPageHandler
 * without asking it to clear the current items. The handler is bound to the calling thread's
 * looper, or to the main looper if that thread has none. It replaces activity.handler, which the
 * load-more task also posts to. Every message carries what 1, so a list is appended to the items
 * already shown, and a zero count takes the handler's quiet empty path.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

final class MyPageRefreshSimpleTask implements Runnable
{
    MyPageRefreshSimpleTask(WeiBoMyPageActivity activity)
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
        // Looper.myLooper() is null on a plain worker thread; binding to the main looper then
        // makes handleMessage run on the UI thread, where views may be changed.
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
            // Cleared first, so an exception leaves an empty body and is reported as error, not as
            // a zero count.
            activity.response = "";
            activity.requesting = true;
            // mid 0 with count 10 asks for the first page rather than items after a cursor.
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
            // Unlike MyPageRefreshTask, this sends the zero count as error_over with what 1, which
            // the handler turns into the empty state without a toast.
            if (activity.response.equals("{\"count\":\"0\"}"))
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error_over");
                activity.handler.sendMessage(message);
            } else
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error");
                activity.handler.sendMessage(message);
            }
        } else
        {
            Message message = activity.handler.obtainMessage(1, 1, 1, list);
            activity.handler.sendMessage(message);
        }
    }

    final WeiBoMyPageActivity activity;
}
