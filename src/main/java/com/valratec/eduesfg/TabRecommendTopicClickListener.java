/*
 * Opens TopicListActivity from TabRecommendActivity with KEY_TYPE "topic". The TabWeiBoActivity
 * topic button sends the same value but opens ClassListActivity.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TabRecommendTopicClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendTopicClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TopicListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TYPE", "topic");
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}
}
