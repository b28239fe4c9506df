/*
 * Swaps the footer's text for its progress bar, then starts a load chosen by loadingMore.
 * ClassListResultHandler updates that flag from each reply it shows, so the last reply decides
 * what a tap does.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * ClassListActivity's footer: the next page after a page, else the first page again.
 */
final class ClassListFooterClickListener implements View.OnClickListener {
	final ClassListActivity activity;

	ClassListFooterClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoading.setVisibility(View.VISIBLE);
		if (activity.loadingMore)
			ClassListActivity.startFetchThread(activity);
		else
			activity.loadTopics();
	}
}
