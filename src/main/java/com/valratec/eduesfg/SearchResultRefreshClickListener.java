/*
 * Guards SearchResultActivity.loadResults with the refreshing flag; a tap while a load is marked
 * running only shows a toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/**
 * SearchResultActivity's refresh button; SearchResultPageHandler clears the busy flag on each reply.
 */
final class SearchResultRefreshClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	SearchResultRefreshClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.refreshing) {
			activity.loadResults();
			// The footer path never sets this flag, so a footer load does not block this button.
			activity.refreshing = true;
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
