/*
 * Opens ClassListActivity from TabRecommendActivity and passes "recommend" under the KEY_TYPE
 * extra.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TabRecommendClassClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendClassClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ClassListActivity.class);
		Bundle bundle = new Bundle();
		// The topic buttons send "topic" under this same key.
		bundle.putString("KEY_TYPE", "recommend");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
