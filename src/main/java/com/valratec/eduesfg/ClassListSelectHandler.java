/*
 * Handles each message in three steps: it ends the busy state shared with the refresh and footer
 * listeners, applies the page-level what code, then reads the payload as either a marker string or
 * a list of UserInfo before redrawing the adapter.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.util.List;

/**
 * Applies ClassListSelectLoader's replies on the UI thread: 512 clears the list and the choice
 * first, 513 drops the footer; a list is appended (one row per class: tid, name),
 * "error_over"/"error" show the tap-to-refresh or retry footer.
 */
final class ClassListSelectHandler extends Handler {
	final ClassListSelectActivity activity;

	ClassListSelectHandler(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshing = false;
		activity.loadingBar.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.INVISIBLE);
		activity.loadMoreText.setVisibility(View.VISIBLE);
		if (msg.what == 512) {
			activity.items.clear();
			activity.selected.clear();
			// The footer is added only when none is attached, so repeated first pages do not stack
			// footers.
			if (activity.listView.getFooterViewsCount() <= 0)
				activity.listView.addFooterView(activity.loadMoreView);
		} else if (msg.what == 513) {
			activity.listView.removeFooterView(activity.loadMoreView);
			Toast.makeText(activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT).show();
			// Returns before obj is read, so a 513 reply adds no rows and the adapter is not
			// redrawn.
			return;
		}
		String text = msg.obj.toString();
		if (text.equals("error_over") || text.equals("error")) {
			// With hasMore false, the next footer tap calls loadClasses and does not page onward.
			activity.hasMore = false;
			activity.loadMoreText.setText(activity.items.isEmpty() ? "暂无数据,点击刷新" : "点击重试");
			if (text.equals("error")) {
				Toast toast = Toast.makeText(activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			activity.hasMore = true;
			activity.loadMoreText.setText("查看更多...");
			for (UserInfo info : (List<UserInfo>) msg.obj)
				activity.items.add(new BlogItem(String.valueOf(info.getId()), info.getUserId(), "0", info.getName(),
						"", "", "", "", "", "", "", "", "", "", "", ""));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
