/*
 * Handles a tap on the list footer by swapping its text for a spinner, then loading the next page
 * or reloading the whole list.
 */
package com.valratec.eduesfg;

import android.view.View;

final class FirstFooterClickListener implements android.view.View.OnClickListener {
	
	final FirstFieldListSelectActivity activity;
	FirstFooterClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreProgressBar.setVisibility(View.VISIBLE);
		// FirstLoadHandler sets loadingMore true after a page arrives and false after an error.
		// After a failure, a footer tap therefore calls refresh() rather than loadMore().
		if(activity.loadingMore == true)
		{
			activity.loadMore();
		}
		else
		{
			activity.refresh();
		}
	}
}
