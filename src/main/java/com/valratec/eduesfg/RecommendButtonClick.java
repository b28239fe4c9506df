package com.valratec.eduesfg;

import android.content.Intent;
import android.view.View;

/**
 * TabMsgActivity's "my recommended answers" button: opens WeiBoRecommendActivity (named by class name, so the
 * message tab builds while that screen still waits on others).
 */
final class RecommendButtonClick implements View.OnClickListener {
	final TabMsgActivity activity;

	RecommendButtonClick(TabMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClassName(activity, "com.valratec.eduesfg.WeiBoRecommendActivity"));
	}
}
