/*
 * Applies a topic-feed load result to TopicWeiBoActivity's list on the handler's looper. Loaders
 * post a Message whose obj is either a status string or a List of UserInfo. With what 512 the list
 * is emptied before obj is read; with 513 the footer is dropped and nothing else happens; any
 * other what goes straight to the obj checks. Each status string sets the footer text, hides the
 * footer spinner and decides hasMore, which the footer tap uses to choose between paging and a
 * full reload. A list becomes BlogItem rows appended to weiboList.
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

import java.util.List;

final class TopicMessageHandler extends Handler {

    public TopicMessageHandler(TopicWeiBoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Every message hides the top loading bar and clears fetching, which the newest-page
        // loader sets before its request.
        if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
            activity.loadingBar.setVisibility(View.INVISIBLE);
        }
        activity.fetching = false;
        if (msg.what == 512) // 初次加载
        {
            // removeAll with the list itself empties weiboList, so the rows in this message
            // replace the old ones instead of being appended.
            activity.weiboList.removeAll(activity.weiboList);

            // The footer is added only when none is attached, so repeated refreshes do not stack
            // footers.
            if (activity.listView.getFooterViewsCount() <= 0) {
                activity.listView.addFooterView(activity.footerView);
            }
            activity.listAdapter.notifyDataSetChanged();
            activity.listView.setListAdapter(activity.listAdapter);
            Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 513) {
            // For 513 the method returns before obj is read, so no rows are added and hasMore
            // keeps its value.
            activity.listView.removeFooterView(activity.footerView);
            Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A status string's toString is itself. A List's text starts with a bracket, so it never
        // equals a status word and falls through to the last branch.
        String msgStr = msg.obj.toString();
        activity.listView.setVisibility(View.VISIBLE);
        // 加载完毕
        if (msgStr.equals("error_over_flush")) {
            activity.listAdapter.notifyDataSetChanged();
            activity.hasMore = false;
            activity.loadMoreText.setText("暂无数据,请下拉刷新");

            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            Toast contentText = Toast.makeText(activity, "暂无动态!", Toast.LENGTH_LONG);
            contentText.setGravity(Gravity.CENTER, 0, 0);
            contentText.show();
        } else if (msgStr.equals("error_over") || (msgStr.equals("error")
                && activity.listAdapter.getCount() == 0)) {
            // "error_over", or an error on an empty list, shows the pull-to-refresh prompt. Setting
            // hasMore to false makes the footer tap reload instead of paging.
            activity.listAdapter.notifyDataSetChanged();
            activity.hasMore = false;
            activity.loadMoreText.setText("暂无数据,请下拉刷新");

            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            if (msgStr.equals("error")) {
                Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // 加载完毕 不加载
        // 错误 加载
        else if (msgStr.equals("error")) {
            // An error with posts already loaded keeps them and offers tap-to-retry; hasMore is
            // left unchanged.
            activity.listAdapter.notifyDataSetChanged();
            activity.loadMoreText.setText("点击重试");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // 没出错 加载
        else {
            activity.listAdapter.notifyDataSetChanged();
            // Setting hasMore to true lets the next footer tap fetch the following page.
            activity.hasMore = true;
            activity.loadMoreText.setText("查看更多...");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            // obj is cast to List<UserInfo>. Each user becomes a BlogItem whose numeric ids and
            // counts are turned into strings and which has two empty string fields.
            for (UserInfo user : (List<UserInfo>) msg.obj) {
                activity.weiboList.add(new BlogItem(
                        String.valueOf(user.getBlogId()),
                        String.valueOf(user.getUserId()), String.valueOf(user
                        .getPid()), user.getName(), user.getUserHead(),
                        user.getSmallImage(), user.getBigImg(), user.getVoiceUrl(), user
                        .getText(), user.getPreText(), "", "",
                        String.valueOf(user.getForwardCount()), String
                        .valueOf(user.getCommentCount()), user.getVoiceTime(), user
                        .getDate()));
            }
        }
        // This runs on every path that did not return, after any rows were added above.
        activity.listAdapter.notifyDataSetChanged();
    }

    final TopicWeiBoActivity activity;
}
