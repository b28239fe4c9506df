package com.valratec.eduesfg;

import android.view.View;

// “点击查看更多”的事件监听器

final class MyPageMoreClickListener implements View.OnClickListener {
	
	final WeiBoMyPageActivity activity;
	
	MyPageMoreClickListener(WeiBoMyPageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View localView) {
		activity.loadMoreText.setVisibility(View.INVISIBLE);
		activity.moreLoadingBar.setVisibility(View.VISIBLE);
		
		// The handler sets hasMore true after appending a page and false after an empty result,
		// so this picks the call.
		if (activity.hasMore)
			WeiBoMyPageActivity.loadMore(activity);
		else {
			activity.loadData();
		}
	}
}
