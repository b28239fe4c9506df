/*
 * Reacts to a tap on exactly one row and does nothing for the rest.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * RobotListActivity: the first row, the translating secretary, opens TranslateActivity.
 */
final class RobotListItemClickListener implements AdapterView.OnItemClickListener {
	final RobotListActivity activity;

	RobotListItemClickListener(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views too, if the list has any; taps on every other
		// position fall through without action.
		if (position == 0)
			activity.startActivity(new Intent(activity, TranslateActivity.class));
	}
}
