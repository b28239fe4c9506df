/*
 * Each click calls RobotListActivity.startLoading; unlike the search results refresh button, no
 * busy flag is checked here.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * RobotListActivity's refresh button.
 */
final class RobotListRefreshClickListener implements View.OnClickListener {
	final RobotListActivity activity;

	RobotListRefreshClickListener(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RobotListActivity.startLoading(activity);
	}
}
