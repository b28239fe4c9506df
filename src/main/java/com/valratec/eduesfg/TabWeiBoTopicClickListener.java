/*
 * Opens ClassListActivity with KEY_TYPE "topic" from TabWeiBoActivity. TabRecommendActivity's
 * class button opens the same activity with "recommend".
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TabWeiBoTopicClickListener implements View.OnClickListener {

	final TabWeiBoActivity activity;

	TabWeiBoTopicClickListener(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ClassListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TYPE", "topic");
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

}
