/*
 * Click listener that ignores clicks; getView sets it on portraits and then replaces it with
 * UserInfoClickListener.
 */
package com.valratec.define;

import android.view.View;

final class EmptyProfileClickListener implements android.view.View.OnClickListener {

	final CommentListAdapter adapter;

	EmptyProfileClickListener(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onClick(View view) {
	}
}
