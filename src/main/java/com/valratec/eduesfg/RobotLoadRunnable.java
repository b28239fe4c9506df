package com.valratec.eduesfg;

/**
 * RobotListActivity's reload (its refresh button, which the screen hides): the people search with its
 * criteria, first page, posted to its handler.
 */
final class RobotLoadRunnable implements Runnable {
	final RobotListActivity activity;

	RobotLoadRunnable(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RobotListActivity.handler.sendMessage(SearchResultLoadRunnable.page(RobotListActivity.handler,
				SearchResultLoadRunnable.url(activity.accountId, activity.criteria, "0"), 512));
	}
}
