/*
 * Starts WeiBoRecommendActivity with an explicit Intent that carries no extras; the activity
 * serves only as the starting context.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * TabMsgActivity's "my recommended answers" button: opens WeiBoRecommendActivity.
 */
final class TabMsgRecommendClickListener implements View.OnClickListener {
	final TabMsgActivity activity;

	TabMsgRecommendClickListener(TabMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WeiBoRecommendActivity.class));
	}
}
