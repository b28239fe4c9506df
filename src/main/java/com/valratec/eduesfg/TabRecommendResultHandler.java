/*
 * Applies the results of the recommend refresh and load-more tasks on the looper it was built
 * with. It updates the item list, list footer, load-more text, progress views and the
 * recommend_need_refresh preference. Code 512 clears the list, then falls through to the append
 * path. Code 513 either ends paging or empties the list, then returns. Any other code reads
 * msg.obj as a user list or an "error" string.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

final class TabRecommendResultHandler extends Handler {
	final TabRecommendActivity activity;

	public TabRecommendResultHandler(TabRecommendActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message ends a load, so the loading flag and loading bar are reset first.
		activity.loading = false;
		if (activity.loadingBar.getVisibility() != View.INVISIBLE)
			activity.loadingBar.setVisibility(View.INVISIBLE);
		if (msg.what == 512) {
			activity.items.clear();
			// The footer is added back only when it is absent, because an empty result removes it.
			if (activity.friendList.getFooterViewsCount() <= 0) {
				activity.friendList.addFooterView(activity.footerView);
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 513) {
			String message = (String) msg.obj;
			if (message.equals("loadmore")) {
				// No more pages: the footer is removed and a short toast is shown.
				activity.friendList.removeFooterView(activity.footerView);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("recommend_need_refresh", false);
				editor.commit();
				Toast.makeText(activity, "全部数据已经加载完成!",
						Toast.LENGTH_SHORT).show();
			} else if (message.equals("getflush")) {
				if (activity.items != null) {
					activity.items.clear();
				}
				if (activity.friendList.getFooterViewsCount() > 0) {
					activity.friendList.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
			}
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("recommend_need_refresh", false);
			editor.commit();
			return;
		}
		// For a list, toString gives text like "[...]", which matches neither status string.
		String status = msg.obj.toString();
		activity.friendList.setVisibility(View.VISIBLE);

		// Enters when the status is not an error, or when items are already shown. An "error" with
		// an empty adapter goes to the else branch.
		if (!status.equals("error_over") && !status.equals("error")
				|| activity.adapter.getCount() != 0) {
			if (!status.equals("error")) {
				// hasMore=true lets the retry click resume paging instead of reloading.
				activity.hasMore = true;
				activity.loadMoreText.setText("查看更多...");
				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}
				if (activity.loadMoreProgress.getVisibility() != View.INVISIBLE) {
					activity.loadMoreProgress.setVisibility(View.INVISIBLE);
				}

				@SuppressWarnings("unchecked")
				List<UserInfo> data = (List<UserInfo>) msg.obj;
				for (UserInfo user : data) {
					// The head URL and signature are each passed twice, and the last six arguments
					// are empty strings.
					BlogItem single = new BlogItem(user.getId() + "", user.getUserId()
							+ "", user.getType() + "", user.getUserName()
							, user.getHeadUrl()
							, user.getHeadUrl()
							, user.getSchool()
							, user.getGrade()
							, user.getSignature()
							, user.getSignature(),
							"", "", "", "", "", "");
					activity.items.add(single);
				}
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("recommend_need_refresh", false);
				editor.commit();
			} else {
				// Existing items stay. The footer text switches to the retry label and a centred
				// toast is shown.
				activity.adapter.notifyDataSetChanged();
				activity.loadMoreText.setText("点击重试");
				if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}
				if (activity.loadMoreProgress.getVisibility() != View.INVISIBLE) {
					activity.loadMoreProgress.setVisibility(View.INVISIBLE);
				}
				Toast alert = Toast
						.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				alert.setGravity(Gravity.CENTER, 0, 0);
				alert.show();
			}
		} else {
			activity.adapter.notifyDataSetChanged();
			// Nothing to show: hasMore is cleared and the footer offers a refresh. The toast
			// appears only for a connection error, not for an empty result.
			activity.hasMore = false;
			activity.loadMoreText.setText("暂无数据,点击刷新");
			if (activity.loadMoreText.getVisibility() != View.VISIBLE) {
				activity.loadMoreText.setVisibility(View.VISIBLE);
			}
			if (activity.loadMoreProgress.getVisibility() != View.INVISIBLE) {
				activity.loadMoreProgress.setVisibility(View.INVISIBLE);
			}
			if (status.equals("error")) {
				Toast alert = Toast.makeText(activity,
						"服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				alert.setGravity(Gravity.CENTER, 0, 0);
				alert.show();
			}
		}
		// Redraws after the success path appended items, since that path does not notify the
		// adapter itself.
		activity.adapter.notifyDataSetChanged();
	}
}
