/*
 * Background thread that makes one blocking sendRecommend call. Results reach the UI only through
 * the adapter's handler, and the return value is ignored.
 */
package com.valratec.define;

import android.view.View;

final class RecommendThread extends Thread {
	final CommentListAdapter adapter;
	private final String count;
	private final String commentId;
	private final View view;

	RecommendThread(CommentListAdapter a,String count,String cid,View view) {
		adapter = a;
		this.count = count;
		commentId = cid;
		this.view = view;
	}

	@Override
	public final void run() {
		
		adapter.sendRecommend(count,commentId,view);
	}
}
