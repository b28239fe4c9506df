/*
 * Reloads the first page of recommended comments, 20 at a time, and sends the outcome to a new
 * WeiBoRecommendHandler. The handler uses the calling thread's looper, or the main looper when
 * there is none, and becomes activity.handler for later load-more requests. A parsed list and a
 * zero-count reply both carry what 512, the zero count as error_over_flush. Other failures go out
 * as error with what 1.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

final class RecommendRefreshTask implements Runnable
{

    RecommendRefreshTask(WeiBoRecommendActivity activity)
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
        // A worker thread without a looper gets the main one, so the handler's work runs on the UI
        // thread.
        if (looper == null)
        {
            activity.handler = new WeiBoRecommendHandler(activity, mainLooper);
        } else
        {
            activity.handler = new WeiBoRecommendHandler(activity, looper);
        }
        activity.handler.removeMessages(0);
        try
        {
            // Reset first, so an exception leaves an empty body and is reported as error.
            activity.searchText = "";
            activity.requesting = true;
            // did 0 requests the first page instead of items after a cursor.
            activity.searchText = WeiBoRecommendActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getrecommendcomment&userid=" + activity.accountId + "&did=" + 0 + "&count=" + 20);
            if (!activity.searchText.equals(""))
            {
                list = WeiBoRecommendActivity.parseMessages(activity.searchText);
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
            if (activity.searchText.equals("{\"count\":\"0\"}"))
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
            message.what = 512;
            activity.handler.sendMessage(message);
        }
    }

    final WeiBoRecommendActivity activity;
}
