/*
 * Applies the results of the hot-feed fetch tasks to the activity's list on the handler's looper
 * thread. Each message first hides the loading bar and clears isFetching. The what code then
 * decides whether the rows are emptied first (512) or the footer is dropped and handling stops
 * (513). The payload is either a status string, which sets hasMore and switches the footer between
 * a retry prompt and an empty-data notice, or a list of users turned into BlogItem rows appended
 * to items. Every path that does not return notifies the adapter at the end.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

final class HotWeiBoHandler extends Handler {

    final HotWeiBoActivity activity;

    public HotWeiBoHandler(HotWeiBoActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
            activity.loadingBar.setVisibility(View.INVISIBLE);
        }
        activity.isFetching = false;
        // 512: refresh result, 513: nothing more to load
        if (message.what == 512) {
            // Removing a list from itself empties it, so a refresh result replaces the rows
            // instead of extending them; the footer is re-added if an earlier 513 message removed
            // it.
            activity.items.removeAll(activity.items);
            if (activity.listView.getFooterViewsCount() <= 0) {
                activity.listView.addFooterView(activity.footerView);
            }
            activity.adapter.notifyDataSetChanged();
            // Re-setting the adapter makes the list rebuild its rows and footer; the message is
            // not finished here and goes on to the payload checks below.
            activity.listView.setAdapter(activity.adapter);
            Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();
        } else if (message.what == 513) {
            // In this code 513 comes only from a load-more request that found no more items; the
            // return skips the payload handling, so items stay as they were.
            activity.listView.removeFooterView(activity.footerView);
            Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
            return;
        }

        String msg = message.obj.toString();
        activity.listView.setVisibility(View.VISIBLE);
        if (msg.equals("error_over_flush")) {
            activity.adapter.notifyDataSetChanged();
            activity.hasMore = false;
            activity.loadMoreText.setText("暂无数据,请刷新");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            Toast mToast = Toast.makeText(activity, "暂无热门动态!", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } else if (msg.equals("error_over") || (msg.equals("error") && activity.adapter.getCount() == 0)) {
            activity.adapter.notifyDataSetChanged();
            activity.hasMore = false;
            activity.loadMoreText.setText("暂无数据,请刷新");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            if (msg.equals("error")) {
                Toast mToast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        } else if (msg.equals("error")) {
            activity.adapter.notifyDataSetChanged();
            activity.loadMoreText.setText("点击重试");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            Toast mToast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } else {
            activity.hasMore = true;
            activity.loadMoreText.setText("查看更多...");
            if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
                activity.loadMoreText.setVisibility(View.VISIBLE);
            }
            if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
                activity.moreLoadingBar.setVisibility(View.INVISIBLE);
            }
            // Any other payload is taken as the user list from parseMessageList; each user becomes
            // one BlogItem appended at the end, with two fields left as empty strings.
            @SuppressWarnings("unchecked")
            List<UserInfo> users = (List<UserInfo>) message.obj;
            for (UserInfo user : users) {
                BlogItem item = new BlogItem(String.valueOf(user.getBlogId()), String.valueOf(user.getUserId()), String.valueOf(user
                        .getParentId()), user.getUserName(), user.getUserHead(), user.getImageUrl(), user.getBigImageUrl(), user.getVoiceUrl(), user.getText(), user.getPreText(), "", "",
                        String.valueOf(user.getForwardCount()), String.valueOf(user.getCommentCount()), user.getVoiceTime(), user.getCreateTime());
                activity.items.add(item);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
