/*
 * Passes the last row's post id as the mid cursor, with code 1, to SearchWeiBoLoadRunnable.page,
 * which sends the reply itself.
 */
package com.valratec.eduesfg;

import com.valratec.define.BlogItem;

/**
 * SearchWeiBoActivity's next page of found posts, after the last row's post id.
 */
final class SearchWeiBoLoadMoreRunnable implements Runnable {
	final SearchWeiBoActivity activity;

	SearchWeiBoLoadMoreRunnable(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchWeiBoLoadRunnable.page(activity, ((BlogItem) activity.weiboList.get(activity.weiboList.size() - 1)).getBlogId(), 1);
	}
}
