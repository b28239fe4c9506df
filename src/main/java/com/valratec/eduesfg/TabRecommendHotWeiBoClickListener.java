/*
 * Starts HotWeiBoActivity with no extras when the attached view is clicked; the clicked view is
 * not inspected.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

final class TabRecommendHotWeiBoClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendHotWeiBoClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HotWeiBoActivity.class);
		activity.startActivity(intent);

	}

}
