/*
 * Sets refreshing before the load starts, so a second tap meanwhile only shows a wait toast.
 * ClassListSelectHandler clears the flag on any reply.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/**
 * Reloads the class list from the first page, unless a reload is still running.
 */
final class ClassListSelectRefreshClickListener implements View.OnClickListener {
	final ClassListSelectActivity activity;

	ClassListSelectRefreshClickListener(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.loadClasses();
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
