/*
 * Applies comment-loading results to a MainItemViewActivity on the looper it is given, and reads
 * and writes that activity's list view, adapter, footer, status text and loading flags directly.
 * Message 512 resets the list and 513 marks the end of the data. Every other message, and 512
 * after its reset, is read through message.obj, which holds either a status string or a List of
 * UserInfo. Each UserInfo becomes a BlogItem appended to commentList, and the adapter is then
 * notified. loadingMore is set true after a page arrives and false after an error or an empty
 * result.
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

/**
 * 评论Handler
 */
final class CommentListHandler extends Handler
{
    /**
     * Views are changed directly, so the looper passed in should belong to the activity's UI
     * thread.
     */
    final MainItemViewActivity activity;

    public CommentListHandler(MainItemViewActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        // Every message hides the initial loading view first, including 513.
        if (activity.loadingView.getVisibility() != View.INVISIBLE)
        {
            activity.loadingView.setVisibility(View.INVISIBLE);
        }
        if (message.what == 512)
        {
            // There is no return after this reset, so a 512 message must still carry an obj, which
            // is handled below like any other message.
            activity.commentList.clear();
            // The footer is added only when none is present, so repeated resets do not stack
            // footers.
            if (activity.listView.getFooterViewsCount() <= 0)
            {
                activity.listView.addFooterView(activity.footerView);
            }
            // The list ends up stacked from the top; setting true first makes the later false call
            // an actual change of the setting.
            if (!activity.listView.isStackFromBottom())
            {
                activity.listView.setStackFromBottom(true);
            }
            activity.listView.setStackFromBottom(false);
            activity.adapter.notifyDataSetChanged();
        } else if (message.what == 513)
        {
            // At the end of the data the footer is removed and a toast is shown, and obj is not
            // read.
            activity.listView.removeFooterView(activity.footerView);
            Toast.makeText(activity, "\u5168\u90E8\u6570\u636E\u5DF2\u7ECF\u52A0\u8F7D\u5B8C\u6210!", Toast.LENGTH_SHORT).show();
            return;
        }
        // obj may be a status String or a List; toString is used only to test for the two status
        // strings.
        String s = message.obj.toString();
        activity.listView.setVisibility(View.VISIBLE);
        // "error_over" with nothing loaded shows the empty-list status, stops further loading and
        // hides the progress bar.
        if (s.equals("error_over") && activity.adapter.getCount() == 0)
        {
            activity.adapter.notifyDataSetChanged();
            activity.loadingMore = false;
            activity.statusText.setText("\u6682\u65E0\u8BC4\u8BBA");
            if (activity.statusText.getVisibility() != View.VISIBLE)
            {
                activity.statusText.setVisibility(View.VISIBLE);
            }
            if (activity.progressBar.getVisibility() != View.INVISIBLE)
            {
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
            if (s.equals("error"))
            {
                Toast toast = Toast.makeText(activity, "\u670D\u52A1\u5668\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else
        {
            // "error" shows a retry status and a centred toast, and blocks further loading until a
            // later page sets loadingMore again.
            if (s.equals("error"))
            {
                activity.adapter.notifyDataSetChanged();
                activity.loadingMore = false;
                activity.statusText.setText("\u8BC4\u8BBA\u83B7\u53D6\u5931\u8D25,\u70B9\u51FB\u91CD\u8BD5");
                if (activity.statusText.getVisibility() != View.VISIBLE)
                {
                    activity.statusText.setVisibility(View.VISIBLE);
                }
                if (activity.progressBar.getVisibility() != View.INVISIBLE)
                {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
                Toast toast1 = Toast.makeText(activity, "\u670D\u52A1\u5668\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC!", Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();
            } else
            {
                activity.adapter.notifyDataSetChanged();
                // A page arrived, so loading more is allowed again.
                activity.loadingMore = true;
                activity.statusText.setText("\u67E5\u770B\u66F4\u591A...");
                if (activity.statusText.getVisibility() != View.VISIBLE)
                {
                    activity.statusText.setVisibility(View.VISIBLE);
                }
                if (activity.progressBar.getVisibility() != View.INVISIBLE)
                {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
                // obj is cast to a List of UserInfo, and each entry is copied into a BlogItem and
                // appended, so pages accumulate until a 512 reset.
                for (Iterator iterator = ((List) message.obj).iterator(); iterator.hasNext();)
                {
                    UserInfo userinfo = (UserInfo)iterator.next();
                    // The unused fields get empty strings.
                    BlogItem blogitem = new BlogItem(userinfo.getBlogId(), userinfo.getUserId(), String.valueOf(userinfo.getType()), userinfo.getUserName(), userinfo.getUserHead(), userinfo.getSmallImage(), userinfo.getBigImage(), userinfo.getVoiceUrl(), userinfo.getText(), userinfo.getPreText(), String.valueOf(userinfo.getCommentId()), "", userinfo.getDingCount(), "", userinfo.getVoiceTime(), userinfo.getDate());
                    activity.commentList.add(blogitem);
                }
            }
        }
        // This final refresh covers the items appended above.
        activity.adapter.notifyDataSetChanged();
    }
}
