/*
 * Hides the footer text and shows the small progress bar before the load starts;
 * ClassListSelectHandler reverses both on any reply.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * Footer tap: the next page once a page has loaded (hasMore), else the list again from the start.
 */
final class ClassListSelectMoreClickListener implements View.OnClickListener {
	final ClassListSelectActivity activity;

	ClassListSelectMoreClickListener(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		// ClassListSelectHandler sets hasMore to true after a list and to false after a marker.
		if (activity.hasMore)
			ClassListSelectActivity.startLoadMore(activity);
		else
			activity.loadClasses();
	}
}
