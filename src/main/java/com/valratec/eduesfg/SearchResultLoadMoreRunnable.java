/*
 * Uses the last row's user id as the cursor and code 1, so the page handler appends the reply
 * rather than clearing the rows.
 */
package com.valratec.eduesfg;

import com.valratec.define.BlogItem;

/**
 * Next page of SearchResultActivity's people search, after the last row's user id.
 */
final class SearchResultLoadMoreRunnable implements Runnable {
	final SearchResultActivity activity;

	SearchResultLoadMoreRunnable(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// If items is empty, this throws IndexOutOfBoundsException.
		String last = ((BlogItem) activity.items.get(activity.items.size() - 1)).getUserId();
		SearchResultActivity.handler.sendMessage(SearchResultLoadRunnable.page(SearchResultActivity.handler,
				SearchResultLoadRunnable.url(activity.accountId, activity.criteria, last), 1));
	}
}
