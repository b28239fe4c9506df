/*
 * Passes the tapped row's comment id and author name to openWriteComment; a position with no row
 * object is ignored.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

import com.valratec.define.BlogItem;

/**
 * A tapped comment of the post detail opens the reply to it.
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final MainItemViewActivity activity;

	CommentItemClickListener(MainItemViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes that every non-null row is a BlogItem.
		BlogItem item = (BlogItem) parent.getItemAtPosition(position);
		if (item != null) {
			activity.openWriteComment(item.getCommentId(), item.getName());
		}
	}
}
