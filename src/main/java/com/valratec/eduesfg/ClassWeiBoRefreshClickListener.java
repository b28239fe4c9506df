/*
 * Always refreshes from the newest posts through startRefresh, with no busy-flag check first.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * ClassWeiBoActivity's refresh button.
 */
final class ClassWeiBoRefreshClickListener implements View.OnClickListener {
	final ClassWeiBoActivity activity;

	ClassWeiBoRefreshClickListener(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClassWeiBoActivity.startRefresh(activity);
	}
}
