/*
 * Starts AccurateSearchActivity with no extras whenever the attached view is clicked; the clicked
 * view itself is not inspected.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

final class TabRecommendAccurateSearchClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendAccurateSearchClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AccurateSearchActivity.class);
		activity.startActivity(intent);
	}

}
