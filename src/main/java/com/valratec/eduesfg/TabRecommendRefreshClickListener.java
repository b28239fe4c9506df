/*
 * Refresh button of the recommend tab: a click starts loadRecommendations only while the
 * activity's loading flag is clear and then raises the flag, so until something clears it every
 * further click only shows a wait toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

/**
 * Starts a recommendation load unless one is already running.
 */
final class TabRecommendRefreshClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendRefreshClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.loading) {
			activity.loadRecommendations();
			activity.loading = true;
		} else {
			Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
		}
	}
}
