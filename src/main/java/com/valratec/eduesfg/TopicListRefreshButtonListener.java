/*
 * Refresh button of the topic list: starts loadTopics and raises the activity's refreshing flag,
 * and while that flag stays raised a click only shows a wait toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class TopicListRefreshButtonListener implements View.OnClickListener {

	private final TopicListActivity activity;

	TopicListRefreshButtonListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// refreshing blocks a second refresh until the result handler clears it, which it does on any
		// reply.
		if (!this.activity.refreshing) {
			this.activity.loadTopics();
			this.activity.refreshing = true;
		} else {
			Toast.makeText(this.activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
