/*
 * Calls SearchWeiBoLoadRunnable.page with cursor "0" and code 512, the same call
 * SearchWeiBoLoadRunnable.run makes.
 */
package com.valratec.eduesfg;

/**
 * SearchWeiBoActivity's refresh: the first page of found posts again.
 */
final class SearchWeiBoRefreshRunnable implements Runnable {
	final SearchWeiBoActivity activity;

	SearchWeiBoRefreshRunnable(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchWeiBoLoadRunnable.page(activity, "0", 512);
	}
}
