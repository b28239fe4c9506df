/*
 * Hides the footer text and shows its progress bar, then uses refreshingMore, which
 * ClassWeiBoHandler sets from each reply, to choose between older posts and a full refresh.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * ClassWeiBoActivity's footer: older posts after a page, else the newest again.
 */
final class ClassWeiBoLoadMoreClickListener implements View.OnClickListener {
	final ClassWeiBoActivity activity;

	ClassWeiBoLoadMoreClickListener(ClassWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoading.setVisibility(View.VISIBLE);
		if (activity.refreshingMore)
			ClassWeiBoActivity.startLoadMore(activity);
		else
			ClassWeiBoActivity.startRefresh(activity);
	}
}
