package com.valratec.eduesfg;

import com.valratec.listview.OnLoadMoreListener;

final class RefreshListener implements OnLoadMoreListener {
	final WeiBoMainActivity activity;
	
	RefreshListener(final WeiBoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		new RefreshTask(RefreshListener.this).execute((Object[]) null);
	}
}
