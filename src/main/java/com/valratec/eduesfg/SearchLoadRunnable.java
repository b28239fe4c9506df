package com.valratec.eduesfg;

/**
 * First page of RecommendSearchResultActivity: the people search with the chosen class as field.
 */
final class SearchLoadRunnable implements Runnable {
	final RecommendSearchResultActivity activity;

	SearchLoadRunnable(RecommendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RecommendSearchResultActivity.handler.sendMessage(LoadMoreRunnable.page(activity, "0", 512));
	}
}
