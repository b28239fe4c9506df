/*
 * Load-more footer click for the topic list: swaps the footer text for its progress bar, then
 * either fetches the next page or reloads the whole list, chosen by the activity's hasMore flag.
 */
package com.valratec.eduesfg;

import android.view.View;

final class TopicListMoreClickListener implements View.OnClickListener {
	final TopicListActivity activity;

	TopicListMoreClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Shows the spinner in place of the text while loading.
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.loadMoreProgress.setVisibility(View.VISIBLE);
		// With hasMore set, loading continues from the last page. Otherwise it reloads from the start.
		if (activity.hasMore) {
			TopicListActivity.startLoadMore(activity);
		} else {
			activity.loadTopics();
		}
	}

}
