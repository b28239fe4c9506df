/*
 * Fetches the next page of the user's own posts, taken after the last item shown, and reports the
 * result to activity.handler. It stores the raw body in activity.response and the outcome in
 * activity.hasError, then posts exactly one message: a parsed list or error with what 1, or
 * error_over with what 513 when the body reports a count of zero.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

final class MyPageLoadMoreTask implements Runnable
{
    MyPageLoadMoreTask(WeiBoMyPageActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        List list=null;
        // Precondition: messages must hold at least one item, or get(-1) throws; the last item's
        // id becomes the mid cursor, and count 10 sets the page size.
        BlogItem blogItem =  (BlogItem)activity.messages.get(activity.messages.size() - 1);
        String lastId = blogItem.getItemId();
        try
        {
            // Reset before the request, so a thrown fetch cannot leave a stale body that matches
            // the zero-count check below.
            activity.response = "";
            activity.requesting = true;
            activity.response = WeiBoMyPageActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getmyownoldblog&userid=" + activity.accountId + "&mid=" + lastId + "&count=" + 10);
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
            // A body of exactly {"count":"0"} means there are no further items; what 513 makes the
            // handler remove the footer and return without touching the list.
            if (activity.response.equals("{\"count\":\"0\"}"))
            {
                Message message = activity.handler.obtainMessage(1, 1, 1, "error_over");
                message.what = 513;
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
