/*
 * Starts RobotListActivity with no extras when the attached view is clicked; the clicked view is
 * not inspected.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

final class TabRecommendRobotClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendRobotClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, RobotListActivity.class);
		activity.startActivity(intent);

	}

}
