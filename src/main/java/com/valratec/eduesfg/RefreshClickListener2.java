package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchWeiBoActivity's refresh button.
 */
final class RefreshClickListener2 implements View.OnClickListener {
	final SearchWeiBoActivity activity;

	RefreshClickListener2(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchWeiBoActivity.refreshWeibo(activity);
	}
}
