/*
 * Applies comment-list results on the handler's looper: every message first hides the page spinner
 * and clears fetching, then what picks a list action and obj picks the footer state. what 512
 * empties comments and restores the footer before parsing, 513 drops the footer and stops, 514
 * only clears the new-comment badge and its saved flag. obj is either a status string or a
 * List<UserInfo> whose rows are appended.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

final class WeiBoCommentListHandler extends Handler {
	final WeiBoCommentActivity activity;
	
	public WeiBoCommentListHandler(final WeiBoCommentActivity activity, final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (activity.mainLoading.getVisibility() != View.INVISIBLE) {
			activity.mainLoading.setVisibility(View.INVISIBLE);
		}
		activity.fetching = false;
		if (msg.what == 512) {
			// removeAll on itself empties the list, so a 512 result replaces the rows rather than
			// appending to them.
			activity.comments.removeAll(activity.comments);
			// An earlier 513 may have removed the footer, so it is added back only when missing.
			if (activity.listView.getFooterViewsCount() <= 0) {
				activity.listView.addFooterView(activity.footerView);
			}
			activity.messageAdapter.notifyDataSetChanged();
			// The adapter is set again after the footer is added, which older ListView versions
			// need for the footer to show.
			activity.listView.setAdapter(activity.messageAdapter);
			TabWeiBoActivity.setCommentBadge(false);
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("if_newweibocomment_message", false);
			editor.commit();
		} else if (msg.what == 513) {
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
			return;
		} else if (msg.what == 514) {
			TabWeiBoActivity.setCommentBadge(false);
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("if_newweibocomment_message", false);
			editor.commit();
		}
		// obj must be non-null; a List reaches the row-building branch below, since its toString
		// matches none of the status strings.
		String errorMsg = msg.obj.toString();
		activity.listView.setVisibility(View.VISIBLE);
		// On "error_over_flush" paging stops (hasMore false) and the footer asks for a pull-down.
		if (errorMsg.equals("error_over_flush")) {
			activity.messageAdapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if (activity.moreLoading.getVisibility() != View.INVISIBLE) {
				activity.moreLoading.setVisibility(View.INVISIBLE);
			}
			Toast toast = Toast.makeText(activity, "暂时没有评论!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (!errorMsg.equals("error_over") && (!errorMsg.equals("error") || activity.messageAdapter.getCount() != 0)) {
			// With rows on screen a failure keeps them and turns the footer into a retry link.
			if (errorMsg.equals("error")) {
				activity.messageAdapter.notifyDataSetChanged();
				activity.loadMoreText.setText("点击重试");
				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}
				if (activity.moreLoading.getVisibility() != View.INVISIBLE) {
					activity.moreLoading.setVisibility(View.INVISIBLE);
				}
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				activity.hasMore = true;
				activity.loadMoreText.setText("查看更多...");
				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}
				if (activity.moreLoading.getVisibility() != View.INVISIBLE) {
					activity.moreLoading.setVisibility(View.INVISIBLE);
				}
				@SuppressWarnings("unchecked")
				final List<UserInfo> items = (List<UserInfo>) msg.obj;
				// Example with userId "7": type 0 gives 评论了你的动态; type 3 with ownerId "7" gives
				// 回复了你的评论; type 3 with ownerId "9" keeps 评论了你的动态 but rewrites preText to name the
				// other commenter.
				for (int i = 0; i < items.size(); i++) {
					UserInfo ui = items.get(i);
					String text = "";
					if (ui.getType() == 0) {	// 评论自己的动态
						text = "评论了你的动态:" + ui.getText();
					}
					else {	// type不是0且OwnerId与自己的账号相等，为回复自己的评论
						if (ui.getType() != 0 && ui.getOwnerId().equals(activity.userId)) {
							text = "回复了你的评论:" + ui.getText();
						} else {	// 回复别人的评论
							text = "评论了你的动态:" + ui.getText();
							ui.setPreText("回复了" + ui.getOwnerName() + "的评论:" + ui.getPreText());
						}
					}
					// The date field goes in through getExtraInfo as the last argument, and the
					// third argument is always "1".
					BlogItem item = new BlogItem(String.valueOf(ui.getBlogId()), String.valueOf(ui.getUserId()),
							String.valueOf(1), ui.getUserName(), ui.getUserHead(), "", "", "", text, ui.getPreText(),
							String.valueOf(ui.getCommentId()), "", "", "", ui.getVoiceTime(), ui.getExtraInfo());
					activity.comments.add(item);
				}
			}
		} else {
			activity.messageAdapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if (activity.moreLoading.getVisibility() != View.INVISIBLE) {
				activity.moreLoading.setVisibility(View.INVISIBLE);
			}
			if (errorMsg.equals("error")) {
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		// Every path except 513 reaches this final redraw, so appended rows appear.
		activity.messageAdapter.notifyDataSetChanged();
	}
}
