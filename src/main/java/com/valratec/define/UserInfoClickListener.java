/*
 * Opens InfoActivity for the author of the clicked row's comment, passing the item's user id and
 * the fixed info type nolimit. getView attaches it to the portrait in both layouts.
 */
package com.valratec.define;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.eduesfg.InfoActivity;

final class UserInfoClickListener implements android.view.View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;

	UserInfoClickListener(CommentListAdapter a, int i) {
		adapter = a;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		BlogItem blogItem = (BlogItem) adapter.getItem(position);
		String userId = blogItem.getUserId();
		Intent intent = new Intent();
		intent.setClass(adapter.activity, InfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_USERID", userId);
		bundle.putString("KEY_INFOTYPE", "nolimit");
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
