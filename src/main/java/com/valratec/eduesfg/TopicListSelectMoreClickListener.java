package com.valratec.eduesfg;

import android.view.View;

final class TopicListSelectMoreClickListener implements View.OnClickListener {

	private final TopicListSelectActivity activity;

	TopicListSelectMoreClickListener(TopicListSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 列表底部: 有更多数据时加载下一页, 否则重新获取
		this.activity.loadMoreText.setVisibility(View.INVISIBLE);
		this.activity.moreLoadingBar.setVisibility(View.VISIBLE);
		// hasMore is true once a page has loaded; otherwise this footer tap reloads from the
		// start.
		if (this.activity.hasMore) {
			TopicListSelectActivity.loadMoreTopics(this.activity);
		} else {
			this.activity.refreshTopics();
		}
	}
}
