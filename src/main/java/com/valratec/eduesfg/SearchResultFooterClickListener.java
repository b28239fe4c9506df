/*
 * Swaps the footer text for its spinner before the request starts.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * SearchResultActivity's footer: the next page after a page, else the first page again.
 */
final class SearchResultFooterClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	SearchResultFooterClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		// SearchResultPageHandler sets hasMore: TRUE after a page, and FALSE after the end or
		// after an error on an empty list.
		if (activity.hasMore)
			SearchResultActivity.loadMore(activity);
		else
			activity.loadResults();
	}
}
