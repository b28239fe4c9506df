/*
 * Starts a new MyPageLoadTask, with no arguments, for every pull-to-refresh on the user's own
 * list.
 */
package com.valratec.eduesfg;

// 下拉刷新的OnLoadMoreListener接口实现类

final class MyPageRefreshListener implements
		com.valratec.listview.OnLoadMoreListener {
	
	final WeiBoMyPageActivity activity;
	
	MyPageRefreshListener(WeiBoMyPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		new MyPageLoadTask(this).execute((Object[]) null);
	}
}
