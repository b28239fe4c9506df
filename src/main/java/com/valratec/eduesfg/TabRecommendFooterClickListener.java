/*
 * Handles a tap on the footer of TabRecommendActivity's list: it shows the footer spinner, then
 * loads either the next page or the first page again, as the search footers do.
 */
package com.valratec.eduesfg;

import android.view.View;

final class TabRecommendFooterClickListener implements View.OnClickListener {

	final TabRecommendActivity activity;

	TabRecommendFooterClickListener(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Swaps the retry text for the spinner while the request runs.
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.loadMoreProgress.setVisibility(View.VISIBLE);
		// With hasMore set, the next page loads instead of the first one again.
		if (activity.hasMore) {
			TabRecommendActivity.startLoadMore(activity);
		} else {
			// loadRecommendations is an instance method, while startLoadMore is static and takes
			// the activity as its argument.
			activity.loadRecommendations();
		}
	}
}
