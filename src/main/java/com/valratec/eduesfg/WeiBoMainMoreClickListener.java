/*
 * Load-more footer click of the main feed: shows the progress bar in place of the footer text,
 * then loads the next page when hasMore is set or reloads from scratch otherwise.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WeiBoMainMoreClickListener implements View.OnClickListener {
	final WeiBoMainActivity activity;
	
	WeiBoMainMoreClickListener(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		if (activity.hasMore) {
			WeiBoMainActivity.loadMore(activity);
		} else {
			activity.loadData();
		}
	}
}
