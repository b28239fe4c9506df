/*
 * Starts SearchActivity with no extras when the attached view is clicked; the view is not
 * inspected.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

final class TabRecommendSearchClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendSearchClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		activity.startActivity(intent);
	}

}
