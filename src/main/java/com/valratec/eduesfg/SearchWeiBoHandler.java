/*
 * Bound to the Looper passed in, so handleMessage runs on that thread; SearchWeiBoLoadRunnable
 * passes the main Looper.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SearchWeiBoActivity.resultHandler: shows the pages of found posts its runnables post, as ClassWeiBoHandler does.
 */
final class SearchWeiBoHandler extends Handler {
	final SearchWeiBoActivity activity;

	SearchWeiBoHandler(SearchWeiBoActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// SearchWeiBoLoadRunnable.page sets this flag true before each request, and it is cleared
		// here on every reply.
		activity.isLoading = false;
		Boolean more = ClassWeiBoHandler.show(activity, activity.listView, activity.footerView, activity.adapter,
				activity.weiboList, activity.loadMoreText, activity.loadingBar, activity.moreLoadingBar, msg);
		if (more != null)
			activity.hasMore = more;
	}
}
