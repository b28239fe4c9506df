/*
 * Swaps the footer prompt for a spinner, then pages onward when hasMore is set and otherwise
 * reloads the whole list.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * 点击重试监听
 */
final class UserPageRetryClickListener implements View.OnClickListener {
	final WeiBoUserPageActivity activity;

	UserPageRetryClickListener(final WeiBoUserPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
		this.activity.loadMoreText.setVisibility(View.INVISIBLE);
		this.activity.moreLoadingBar.setVisibility(View.VISIBLE);
		// An error reply with rows listed leaves hasMore as it was, so the retry repeats that kind
		// of load.
		if (this.activity.hasMore) {
			WeiBoUserPageActivity.loadMore(this.activity);			
		} else {
			this.activity.loadData();
		}
	}
}
