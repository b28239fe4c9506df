/*
 * Each tap calls SearchWeiBoActivity.refreshWeibo directly; unlike the search results refresh
 * button, no busy check is made here.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchWeiBoActivity's refresh button.
 */
final class SearchWeiBoRefreshClickListener implements View.OnClickListener {
	final SearchWeiBoActivity activity;

	SearchWeiBoRefreshClickListener(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchWeiBoActivity.refreshWeibo(activity);
	}
}
