/*
 * Reuses SearchResultLoadRunnable's URL builder and page fetcher with RobotListActivity's account
 * id and criteria.
 */
package com.valratec.eduesfg;

/**
 * RobotListActivity's reload (its refresh button, which the screen hides): the people search with its
 * criteria, first page, posted to its handler.
 */
final class RobotListLoadRunnable implements Runnable {
	final RobotListActivity activity;

	RobotListLoadRunnable(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cursor "0" and code 512 make RobotListHandler clear the old rows before it adds these.
		RobotListActivity.handler.sendMessage(SearchResultLoadRunnable.page(RobotListActivity.handler,
				SearchResultLoadRunnable.url(activity.accountId, activity.criteria, "0"), 512));
	}
}
