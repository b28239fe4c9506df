/*
 * Footer tap that swaps the "more" text for a spinner, then either fetches the next page or
 * restarts from the first page. The choice follows activity.loadingMore, which AttentionHandler
 * sets after each result.
 */
package com.valratec.eduesfg;

import android.view.View;

final class AttentionLoadClickListener implements View.OnClickListener {
	final AttentionActivity activity;
	AttentionLoadClickListener (AttentionActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onClick(View arg0) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		if (activity.loadingMore) {

			AttentionActivity.loadMoreAttentions(activity);
		} else {
			activity.loadAttentions();
		}
	}
}
