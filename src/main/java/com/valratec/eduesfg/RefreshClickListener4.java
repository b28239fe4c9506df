package com.valratec.eduesfg;

import android.view.View;

/**
 * RobotListActivity's refresh button.
 */
final class RefreshClickListener4 implements View.OnClickListener {
	final RobotListActivity activity;

	RefreshClickListener4(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RobotListActivity.startLoading(activity);
	}
}
