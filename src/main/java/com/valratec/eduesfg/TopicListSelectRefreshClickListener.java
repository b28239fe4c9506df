/*
 * Reloads the topic picker from the start on a refresh tap, unless a reload is already under way.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class TopicListSelectRefreshClickListener implements View.OnClickListener {

	private final TopicListSelectActivity activity;

	TopicListSelectRefreshClickListener(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 点击刷新按钮
		if (!this.activity.refreshing) {
			this.activity.refreshTopics();
			this.activity.refreshing = true;
		} else {
			Toast.makeText(this.activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
