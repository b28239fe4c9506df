/*
 * Fetches the next 20 recommended comments after the last shown item and posts the result to
 * activity.handler. The raw body is kept in activity.searchText and the outcome in hasError. The
 * message is a parsed list or error with what 1, or error_over with what 513 when the body reports
 * a count of zero.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

final class RecommendLoadMoreTask implements Runnable
{

    RecommendLoadMoreTask(WeiBoRecommendActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        List list=null;
        // Needs a non-empty messages list, or get(-1) throws; the last item's id is sent as did,
        // the cursor for the next page.
        BlogItem blogItem = (BlogItem)activity.messages.get(activity.messages.size() - 1);
        String lastId = blogItem.getItemId();
        try
        {
            // Reset first, so a thrown fetch is not mistaken for a zero-count reply.
            activity.searchText = "";
            activity.requesting = true;
            activity.searchText = WeiBoRecommendActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getrecommendcomment&userid=" + activity.accountId + "&did=" + lastId + "&count=" + 20);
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
            // An exact {"count":"0"} body means nothing follows the cursor; every other failure,
            // including a null parse, goes out as error.
            if (activity.searchText.equals("{\"count\":\"0\"}"))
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

    final WeiBoRecommendActivity activity;
}
