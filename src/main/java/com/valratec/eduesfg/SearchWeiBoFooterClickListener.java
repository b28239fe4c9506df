/*
 * Swaps the footer text for its spinner, then calls SearchWeiBoActivity.loadMore or refreshWeibo.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchWeiBoActivity's footer: the next page after a page, else the first page again.
 */
final class SearchWeiBoFooterClickListener implements View.OnClickListener {
	final SearchWeiBoActivity activity;

	SearchWeiBoFooterClickListener(SearchWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		// hasMore comes from SearchWeiBoHandler, which stores what ClassWeiBoHandler.show returns
		// unless that value is null.
		if (activity.hasMore)
			SearchWeiBoActivity.loadMore(activity);
		else
			SearchWeiBoActivity.refreshWeibo(activity);
	}
}
