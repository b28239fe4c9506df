package com.valratec.eduesfg;

import android.view.View;

// “点击查看更多”的事件监听器

final class MentionMoreClickListener implements View.OnClickListener {
	
	final WeiBoMentionActivity activity;
	
	MentionMoreClickListener(WeiBoMentionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View localView) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		
		// The handler sets hasMore true after appending a page and false after an empty result.
		if (activity.hasMore)
			WeiBoMentionActivity.loadMore(activity);
		else {
			activity.loadData();
		}
	}
}
