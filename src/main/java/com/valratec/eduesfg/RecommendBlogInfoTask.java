/*
 * Looks up one post by id for the recommend screen and reports the outcome to activity.uiHandler
 * with a new Message. The body is stored in activity.searchText, the same field the recommend list
 * tasks use, and hasError marks the outcome. Code 256 carries the parsed UserInfo. Code 257 means
 * the body was {"count":"0"}. Code 258 covers an empty body, a parse that returned null, or an
 * exception. RecommendOriginalHandler reads these same three codes.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.model.UserInfo;

final class RecommendBlogInfoTask
    implements Runnable
{

    RecommendBlogInfoTask(WeiBoRecommendActivity activity, String blogId)
    {
        super();
    	this.activity = activity;
        this.blogId = blogId;
    }

    public final void run()
    {
        try
        {
        	// Reset first, so a thrown fetch is reported as 258 rather than judged by an older
        	// body.
        	activity.searchText = "";
        	activity.requesting = true;
        	activity.searchText = WeiBoRecommendActivity.fetchString("http://www.learning-site.example/webservice/sns.ashx?type=getbloginfo&mid=" + blogId);
            if (!activity.searchText.equals(""))
            {
                UserInfo userInfo = WeiBoRecommendActivity.parseOriginalMessage(activity.searchText);
                // Success is the only path that leaves hasError false and sends its message here.
                if (userInfo != null)
                {
                	activity.hasError = false;
                	Message message = new Message();
                	message.what = 256;
                	message.obj = userInfo;
                	activity.uiHandler.sendMessage(message);
                } else
                {
                	activity.hasError = true;
                }
            } else
            {
            	activity.hasError = true;
            }
        }
        catch (Exception exception)
        {
        	activity.hasError = true;
        }
        // Every failure posts its one message here: 257 for a {"count":"0"} body, else 258.
        if (activity.hasError)
        {
            if (activity.searchText.equals("{\"count\":\"0\"}"))
            {
            	activity.hasError = true;
            	Message message = new Message();
            	message.what = 257;
            	activity.uiHandler.sendMessage(message);
            } else
            {
            	activity.hasError = true;
            	Message message = new Message();
            	message.what = 258;
            	activity.uiHandler.sendMessage(message);
            }
        }
    }

    final WeiBoRecommendActivity activity;
    /**
     * Post id, sent as the mid parameter.
     */
    private final String blogId;
}
