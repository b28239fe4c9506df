/*
 * Hands every reply, whatever its what, to SearchResultPageHandler.show along with the activity's
 * list, views and rows, then keeps the returned more-pages flag.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/**
 * ClassListActivity.uiHandler: shows the pages of classes its loaders post.
 */
final class ClassListResultHandler extends Handler {
	final ClassListActivity activity;

	ClassListResultHandler(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshing = false;
		Boolean more = SearchResultPageHandler.show(activity, activity.listView, activity.footerView, activity.topicAdapter,
				activity.topics, activity.loadMoreText, activity.topicLoading, activity.moreLoading, msg);
		// A null result leaves loadingMore as it was.
		if (more != null)
			activity.loadingMore = more;
	}
}
