/*
 * Applies the results of the my-page fetch tasks to the activity's list on the looper it was built
 * with. Each message first hides the loading bar and clears requesting. With what 512, it then
 * empties the current items and restores the footer before reading the payload; with what 513, it
 * drops the footer and stops. The payload in obj is either a marker string (error_over_flush,
 * error_over or error) that puts the list into an empty or retry state, or a List of UserInfo that
 * is appended to activity.messages as BlogItems. All state it touches lives in fields of the
 * activity that the fetch tasks also write.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.model.UserInfo;
import com.valratec.define.BlogItem;

import java.util.Iterator;
import java.util.List;

final class MyPageHandler extends Handler
{

    public MyPageHandler(WeiBoMyPageActivity activity, Looper looper)
    {
    	super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
    	if (activity.loadingBar.getVisibility() != View.INVISIBLE)
    	{
    		activity.loadingBar.setVisibility(View.INVISIBLE);
    	}
        // Cleared before any branch, so even the early return for 513 leaves requesting false.
        activity.requesting = false;
        // 512: list was refreshed, 513: no more items to load
        if (message.what == 512)
        {
            // Removing the list from itself empties it, so a refreshed page replaces the old items
            // instead of extending them; with error_over_flush the list stays empty.
            activity.messages.removeAll(activity.messages);
            // A 513 message may have removed the footer earlier; the count check adds it back at
            // most once.
            if (activity.listView.getFooterViewsCount() <= 0)
            {
                activity.listView.addFooterView(activity.footerView);
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.setListAdapter(activity.adapter);
            Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
        } else if (message.what == 513)
        {
        	activity.listView.removeFooterView(activity.footerView);
        	Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Refresh and load-more results with what 1 also reach here; the string form of obj is
        // compared with the marker strings, and anything else is treated as a List of UserInfo
        // further down.
        String s = message.obj.toString();
        activity.listView.setVisibility(View.VISIBLE);
        // error_over_flush comes only from a full refresh that got a zero-count body, so hasMore
        // goes false and the footer shows the no-data text with a centred long toast.
        if (s.equals("error_over_flush"))
        {
            activity.adapter.notifyDataSetChanged();
            activity.hasMore = false;
            activity.loadMoreText.setText("暂无数据,请下拉刷新");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE)
            {
            	activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
            {
            	activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            Toast t = Toast.makeText(activity, "您还没有发布任何动态哦,点左上方说点什么吧!", Toast.LENGTH_LONG);  
            t.setGravity(Gravity.CENTER, 0, 0);  
            t.show();
       } else
        {
            // "error_over" switches to the empty state quietly; "error" does so, with a toast, only
            // while nothing is shown.
            if (s.equals("error_over") || (s.equals("error") && activity.adapter.getCount() == 0))
            {
                activity.adapter.notifyDataSetChanged();
                activity.hasMore = false;
                activity.loadMoreText.setText("暂无数据,请下拉刷新");
                if (activity.loadMoreText.getVisibility() != View.VISIBLE)
                {
                	activity.loadMoreText.setVisibility(View.VISIBLE);
                }
                if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
                {
                	activity.moreLoadingBar.setVisibility(View.INVISIBLE);
                }
                if (s.equals("error"))
                {
                    Toast t = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);  
                    t.setGravity(Gravity.CENTER, 0, 0);  
                    t.show();
                }
            } else
            {
                // Only a list or the error marker reaches this branch; an error while items are
                // already shown keeps them and offers a retry instead of the empty state.
                if (!s.equals("error"))
                {
                    List list = (List)message.obj;
                    // A successful page sets hasMore, so the footer offers more items again even
                    // after an earlier empty state.
                    activity.hasMore = true;
                    activity.loadMoreText.setText("查看更多...");
                    if (activity.loadMoreText.getVisibility() != View.VISIBLE)
                    {
                    	activity.loadMoreText.setVisibility(View.VISIBLE);
                    }
                    if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
                    {
                    	activity.moreLoadingBar.setVisibility(View.INVISIBLE);
                    }
                    UserInfo ui;
                    // The for-update clause does the work: each pass, the body stores the next
                    // UserInfo in ui, and the update then builds a BlogItem from it and appends
                    // that item to activity.messages, turning numeric ids and counts into strings
                    // and filling two slots with empty strings. Example: a list of 10 UserInfo
                    // grows messages by 10, in list order, after any items kept from before.
                    for (Iterator iterator = list.iterator(); iterator.hasNext(); activity.messages.add(new BlogItem(String.valueOf(ui.getBlogId()), String.valueOf(ui.getUserId()), String.valueOf(ui.getPid()), ui.getName(), ui.getUserHead(), ui.getSmallImage(), ui.getBigImage(), ui.getVoiceUrl(), ui.getText(), ui.getPreText(), "", "", String.valueOf(ui.getForwardCount()), String.valueOf(ui.getCommentCount()), ui.getVoiceTime(), ui.getPostTime())))
                    {
                        ui = (UserInfo)iterator.next();
                    }

                    WeiBoMyPageActivity.readVersionCode(activity);
                    if (activity.lastVersion != activity.versionCode)
                    {
                        int i = activity.versionCode;
                    }
                } else
                {
                    activity.adapter.notifyDataSetChanged();
                    // hasMore is left as it was here, and the retry text replaces the footer label
                    // while the existing items stay visible.
                    activity.loadMoreText.setText("点击重试");
                    if (activity.loadMoreText.getVisibility() != View.VISIBLE)
                    {
                    	activity.loadMoreText.setVisibility(View.VISIBLE);
                    }
                    if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
                    {
                    	activity.moreLoadingBar.setVisibility(View.INVISIBLE);
                    }
                    Toast t = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);  
                    t.setGravity(Gravity.CENTER, 0, 0);  
                    t.show();
                }
            }
        }
        // Runs on every path except 513, so the adapter re-reads messages after items were
        // appended or cleared.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Activity whose views, item list and flags are updated in place.
     */
    final WeiBoMyPageActivity activity;
}
