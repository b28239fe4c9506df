/*
 * Loads the first page of recommended comments for WeiBoRecommendActivity. run installs a new
 * WeiBoRecommendHandler on the activity and clears its what-0 messages. It fetches
 * getrecommendcomment from did 0 with count 20, parses the reply with parseMessages and posts
 * exactly one message. The activity's searchText, requesting and hasError fields are shared state
 * that run writes.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Same request as RecommendRefreshTask, but success and the empty-count reply use what 514 instead
 * of 512.
 */
final class RecommendLoadTask implements Runnable
{

    RecommendLoadTask(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        List list=null;
        Looper looper;
        Looper mainLooper;
        // With no Looper on this thread, the handler binds to the main one.
        looper = Looper.myLooper();
        mainLooper = Looper.getMainLooper();
        if (looper == null)
        {
            // A new handler is created on every run and stored in activity.handler, replacing the
            // previous one.
            activity.handler = new WeiBoRecommendHandler(activity, mainLooper);
        } else
        {
            activity.handler = new WeiBoRecommendHandler(activity, looper);
        }
        activity.handler.removeMessages(0);
        try
        {
            // Reset first so a thrown fetch leaves "" and ends in the plain "error" reply.
            activity.searchText = "";
            activity.requesting = true;
            activity.searchText = WeiBoRecommendActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getrecommendcomment&userid=" + activity.accountId + "&did=" + 0 + "&count=" + 20);
            if (!activity.searchText.equals(""))
            {
                // A null list means the body did not parse; hasError then decides which message is
                // sent below.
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
                // An empty-count body goes out as "error_over" under 514; plain errors below keep
                // what=1.
                Message message = activity.handler.obtainMessage(1, 1, 1, "error_over");
                message.what = 514;
                activity.handler.sendMessage(message);
            } else
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error");
                activity.handler.sendMessage(message);
            }
        } else
        {
            // obtainMessage sets what 1, arg1 1 and arg2 1; what is then overwritten with 514
            // while both args stay 1.
            Message message = activity.handler.obtainMessage(1, 1, 1, list);
            message.what = 514;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Receives the new handler and the searchText, requesting and hasError values that run writes.
     */
    final WeiBoRecommendActivity activity;
}
