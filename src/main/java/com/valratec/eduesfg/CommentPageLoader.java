/*
 * Runs on a worker thread and sends one reply to the activity's commentHandler. The older flag,
 * fixed at construction, picks both the cursor and the what codes.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * Loads one page of the post's comments (getcomment, newest first): the first page (cid=0) as
 * 512, an older page (below the last row's cid) as 1, the end of the list as 513.
 */
final class CommentPageLoader implements Runnable {
	final MainItemViewActivity activity;
	private final boolean older;

	CommentPageLoader(MainItemViewActivity activity, boolean older) {
		this.activity = activity;
		this.older = older;
	}

	@Override
	public void run() {
		String cid = "0";
		if (older) {
			// Older pages need a non-empty commentList. The cursor is read outside the try, so an
			// empty list throws and nothing is sent.
			cid = ((BlogItem) activity.commentList.get(activity.commentList.size() - 1)).getCommentId();
		}
		Message message;
		try {
			List comments = MainItemViewActivity.parseComments(WeiBoCommentActivity.fetch(
					"http://www.sns-service.example/webservice/sns.ashx?type=getcomment&mid=" + activity.blogId + "&cid=" + cid + "&count=10"));
			if (comments == null) {
				// A null parse on the first page still goes out as 512, with "error_over" as its
				// payload.
				message = activity.commentHandler.obtainMessage(older ? 513 : 512, "error_over");
			} else {
				message = activity.commentHandler.obtainMessage(older ? 1 : 512, comments);
			}
		} catch (Exception e) {
			message = activity.commentHandler.obtainMessage(1, "error");
		}
		activity.commentHandler.sendMessage(message);
	}
}
