/*
 * Handles the recommend button of no-text rows. It refuses with a toast when the comment's author
 * is the signed-in account; otherwise it starts a RecommendThread with the comment id, the current
 * count and the clicked button, so the request runs off the UI thread.
 */
package com.valratec.define;

import android.view.View;
import android.widget.Toast;

final class RecommendButtonListener implements android.view.View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;

	RecommendButtonListener(CommentListAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		BlogItem blogItem = (BlogItem) adapter.getItem(position);
		String userId = blogItem.getUserId();
		if(adapter.accountId.equals(userId)){
			Toast.makeText(adapter.activity, "不能推荐自己的回复哦", Toast.LENGTH_SHORT).show();
			return;
		}
		String commentId = blogItem.getCommentId();
		String recommendCount = blogItem.getRecommendCount();
		RecommendThread recommendthread = new RecommendThread(adapter,recommendCount,commentId,view);
		recommendthread.start();
		
	}
}
