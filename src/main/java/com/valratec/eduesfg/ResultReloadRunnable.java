package com.valratec.eduesfg;

import com.valratec.define.BlogItem;

/**
 * Next page of SearchResultActivity's people search, after the last row's user id.
 */
final class ResultReloadRunnable implements Runnable {
	final SearchResultActivity activity;

	ResultReloadRunnable(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String last = ((BlogItem) activity.items.get(activity.items.size() - 1)).getUserId();
		SearchResultActivity.handler.sendMessage(ResultLoadRunnable.page(SearchResultActivity.handler,
				ResultLoadRunnable.url(activity.accountId, activity.criteria, last), 1));
	}
}
