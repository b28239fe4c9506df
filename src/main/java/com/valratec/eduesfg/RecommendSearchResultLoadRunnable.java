/*
 * Builds one page message through RecommendSearchResultLoadMoreRunnable.page and posts it to
 * RecommendSearchResultActivity's static handler.
 */
package com.valratec.eduesfg;

/**
 * First page of RecommendSearchResultActivity: the people search with the chosen class as field.
 */
final class RecommendSearchResultLoadRunnable implements Runnable {
	final RecommendSearchResultActivity activity;

	RecommendSearchResultLoadRunnable(RecommendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cursor "0" and code 512 ask for a first page, as the other search loaders here do.
		RecommendSearchResultActivity.handler.sendMessage(RecommendSearchResultLoadMoreRunnable.page(activity, "0", 512));
	}
}
