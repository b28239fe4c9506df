/*
 * Applies results of user page loads on the handler's looper, updating the activity's list, footer
 * prompt and paging flag. A what of 512 first empties the rows and reattaches the footer, then
 * falls through to the payload; 513 ends paging and returns without reading obj. Otherwise obj is
 * either a list of UserInfo or one of the strings "error_over_flush", "error_over" or "error", and
 * each picks a prompt text, a hasMore value and a toast.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

/**
 * 用户主页数据处理
 */
final class UserPageHandler extends Handler {
	final WeiBoUserPageActivity activity;

	public UserPageHandler(final WeiBoUserPageActivity activity,
			final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		// 数据加载完成后, 关闭数据加载提示布局
		if (activity.loadingBar.getVisibility() != View.INVISIBLE) {
			activity.loadingBar.setVisibility(View.INVISIBLE);
		}


		if (message.what == 512) {
			// 刷新数据
			activity.messages.removeAll(activity.messages);

			// Checking the count first keeps the footer from being attached twice when one refresh
			// follows another.
			if (activity.listView.getFooterViewsCount() <= 0) {
				activity.listView.addFooterView(activity.footerView);
			}

			activity.adapter.notifyDataSetChanged();

			activity.listView.setListAdapter(activity.adapter);

			Toast.makeText(activity, "数据已经刷新!", Toast.LENGTH_SHORT).show();

		} else if (message.what == 513) {
			// 加载更多
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "全部数据已经加载完成!",
					Toast.LENGTH_SHORT).show();

			// Returning here skips the payload, so an "error_over" sent with what 513 by the
			// older-page loader never reaches the branches below.
			return;

		}

		// A list payload also goes through toString; it matches none of the strings and so lands
		// in the row-appending branch.
		String temp = message.obj.toString();
		// 根据需要重置页面的显示
		activity.listView.setVisibility(View.VISIBLE);
		

		if (temp.equals("error_over_flush")) {
			// 没有数据
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}

			Toast toast = Toast.makeText(activity, "该用户还没有发表任何动态!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (!temp.equals("error_over") && (!temp.equals("error")
				|| activity.adapter.getCount() != 0)) {
			// Reached for "error" only when rows are already shown: they are kept, hasMore is left
			// as it was, and the footer offers a retry.
			if (temp.equals("error")) {
				activity.adapter.notifyDataSetChanged();
				activity.loadMoreText.setText("点击重试");
				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}

				if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
					activity.moreLoadingBar.setVisibility(View.INVISIBLE);
				}

				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				activity.adapter.notifyDataSetChanged();

				// Marks that older pages may exist, so a tap on the footer pages onward instead of
				// reloading.
				activity.hasMore = true;
				activity.loadMoreText.setText("查看更多...");

				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}

				if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
					activity.moreLoadingBar.setVisibility(View.INVISIBLE);
				}

				// 加载数据
				List<UserInfo> allBlogs = (List<UserInfo>) message.obj;
				// Each UserInfo becomes a BlogItem with numeric ids turned into strings and two
				// empty fields; rows are appended after any already listed.
				for (UserInfo blog : allBlogs) {
					activity.messages.add(new BlogItem(String.valueOf(blog.getBlogId()),
							String.valueOf(blog.getUserId()), String.valueOf(blog.getPid()),
							blog.getUserName(), blog.getUserHead(), blog.getSmallImg(), blog.getBigImg(), blog.getVoiceUrl(), blog
									.getText(), blog.getPreText(), "", "", String.valueOf(blog
									.getForwardCount()), String.valueOf(blog.getCommentCount()), blog.getVoiceTime(), blog
									.getDate()));
				}
			}

		} else {
			// "error_over", and "error" with an empty list, show the pull-to-refresh prompt and
			// stop paging.
			activity.adapter.notifyDataSetChanged();
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,请下拉刷新");

			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}

			if (activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			if (temp.equals("error")) {
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		}

		// A final notify runs on every path that reads the payload.
		activity.adapter.notifyDataSetChanged();
	}

}
