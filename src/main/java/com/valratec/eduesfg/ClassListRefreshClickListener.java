/*
 * Guards reloads with the activity's refreshing flag: a tap while it is set only shows a
 * please-wait toast and starts no second load.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/**
 * ClassListActivity's refresh button; ClassListResultHandler clears the busy flag on each reply.
 */
final class ClassListRefreshClickListener implements View.OnClickListener {
	final ClassListActivity activity;

	ClassListRefreshClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.refreshing) {
			activity.loadTopics();
			activity.refreshing = true;
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
