/*
 * Pull-to-refresh callback of the main feed's MyListView: each release starts a new
 * WeiBoMainRefreshTask, since an AsyncTask can execute only once.
 */
package com.valratec.eduesfg;

import com.valratec.listview.OnLoadMoreListener;

final class WeiBoMainRefreshListener implements OnLoadMoreListener {
	final WeiBoMainActivity activity;
	
	WeiBoMainRefreshListener(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		new WeiBoMainRefreshTask(this).execute((Object[]) null);
	}
}
