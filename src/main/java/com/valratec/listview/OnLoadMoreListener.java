/*
 * Single-method callback for MyListView's pull-to-refresh, set through setRefreshListener.
 */
package com.valratec.listview;

/**
 * Called by MyListView when the list is pulled down past its header and let go.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
