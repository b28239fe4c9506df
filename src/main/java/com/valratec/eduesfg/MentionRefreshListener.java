/*
 * Starts a new MentionLoadTask, with no arguments, every time the list asks for a pull-to-refresh.
 */
package com.valratec.eduesfg;

// 下拉刷新的OnLoadMoreListener接口实现类

final class MentionRefreshListener implements
		com.valratec.listview.OnLoadMoreListener {
	
	final WeiBoMentionActivity activity;
	
	MentionRefreshListener(WeiBoMentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		new MentionLoadTask(this).execute((Object[]) null);
	}
}
