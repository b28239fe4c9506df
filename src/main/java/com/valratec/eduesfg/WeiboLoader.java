package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SearchWeiBoActivity.loader: shows the pages of found posts its runnables post, as WeiBoHandler does.
 */
final class WeiboLoader extends Handler {
	final SearchWeiBoActivity activity;

	WeiboLoader(SearchWeiBoActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		Boolean more = WeiBoHandler.show(activity, activity.listView, activity.footerView, activity.adapter,
				activity.weiboList, activity.loadMoreText, activity.loadingBar, activity.moreLoadingBar, msg);
		if (more != null)
			activity.hasMore = more;
	}
}
