/*
 * Clears activity.refreshing on every reply, then lets SearchResultPageHandler.show update the
 * rows, footer and spinners.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/**
 * RobotListActivity.handler: shows what RobotListLoadRunnable posts, as SearchResultPageHandler does for the search results.
 */
final class RobotListHandler extends Handler {
	final RobotListActivity activity;

	RobotListHandler(RobotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshing = false;
		Boolean more = SearchResultPageHandler.show(activity, activity.listView, activity.loadMoreView, activity.adapter,
				activity.items, activity.loadMoreText, activity.loadingBar, activity.moreLoadingBar, msg);
		// A null result means an error while rows are showing, so hasMore keeps its value and the
		// footer repeats the same kind of load.
		if (more != null)
			activity.hasMore = more;
	}
}
