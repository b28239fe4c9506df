/*
 * Applies topic picker load results on its looper, updating topicList, selectedTopics, the footer,
 * both loading indicators and hasMore. Replies with what 512 come from TopicListSelectFirstLoader
 * and clear both the rows and the selections; 513 from TopicListSelectMoreLoader ends paging;
 * other values fall through as a next page or an error. hasMore decides whether a footer tap in
 * TopicListSelectMoreClickListener loads the next page or reloads from the start.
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

final class TopicListSelectResultHandler extends Handler {
	private final TopicListSelectActivity activity;

	public TopicListSelectResultHandler(TopicListSelectActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Every reply ends the current load, releasing the guard that
		// TopicListSelectRefreshClickListener checks.
		this.activity.refreshing = false;
		if (this.activity.loadingBar.getVisibility() != View.INVISIBLE)
			this.activity.loadingBar.setVisibility(View.INVISIBLE);
		if (msg.what == 512) {
			// The selections are emptied together with the rows, so a reload starts with nothing
			// selected.
			this.activity.topicList.clear();
			this.activity.selectedTopics.clear();
			if (this.activity.listView.getFooterViewsCount() <= 0) {
				this.activity.listView.addFooterView(this.activity.footerView);
			}
			this.activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 513) {
			// Past the last page, the footer is removed and the method returns before obj is read.
			this.activity.listView.removeFooterView(this.activity.footerView);
			Toast toast = Toast.makeText(this.activity, "全部数据已经加载完成!", Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		String strError = msg.obj.toString();
		this.activity.listView.setVisibility(View.VISIBLE);

		// Example: a first load answered with {"count":"0"} arrives as what 512 with "error_over".
		// It clears the rows, finds the adapter empty, and shows the no-data footer without a
		// toast.
		if ((strError.equals("error_over") || strError.equals("error"))
				&& this.activity.adapter.getCount() == 0) {
			this.activity.adapter.notifyDataSetChanged();
			this.activity.hasMore = false;

			this.activity.loadMoreText.setText("暂无数据,点击刷新");
			if (this.activity.loadMoreText.getVisibility() != View.VISIBLE)
				this.activity.loadMoreText.setVisibility(View.VISIBLE);
			if (this.activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				this.activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			if (strError.equals("error")) {
				Toast toast = Toast.makeText(this.activity, "服务器连接失败，请检查网络!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (strError.equals("error")) {
			this.activity.adapter.notifyDataSetChanged();

			// Clearing hasMore means the retry tap in the footer reloads from the start instead of
			// requesting the next page.
			this.activity.hasMore = false;
			this.activity.loadMoreText.setText("点击重试");
			if (this.activity.loadMoreText.getVisibility() != View.VISIBLE)
				this.activity.loadMoreText.setVisibility(View.VISIBLE);
			if (this.activity.moreLoadingBar.getVisibility() != View.INVISIBLE)
				this.activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			Toast toast = Toast.makeText(this.activity, "服务器连接失败，请检查网络!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// hasMore becomes true only after a page of rows is appended.
			this.activity.hasMore = true;

			this.activity.loadMoreText.setText("查看更多...");
			if (this.activity.loadMoreText.getVisibility() != View.VISIBLE)
				this.activity.loadMoreText.setVisibility(View.VISIBLE);
			if (this.activity.moreLoadingBar.getVisibility() != View.INVISIBLE) {
				this.activity.moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			@SuppressWarnings("unchecked")
			List<UserInfo> list = (List<UserInfo>) msg.obj;
			// Each UserInfo is copied into a BlogItem with its id and type as strings, the
			// description in two fields and the last six fields empty.
			for (UserInfo info : list) {
				BlogItem topic = new BlogItem(String.valueOf(info.getId()),
						info.getUserId(), String.valueOf(info.getType()),
						info.getName(), info.getHeadUrl(), info.getSmallImage(), info.getBigImage(), info.getVoiceUrl(),
						info.getDescription(), info.getDescription(), "", "",
						"", "", "", "");

				this.activity.topicList.add(topic);
			}
		}
		this.activity.adapter.notifyDataSetChanged();
	}
}
