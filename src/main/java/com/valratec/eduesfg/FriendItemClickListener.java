/*
 * Handles a tap on a friends row by sending the friend's id, name and head URL to InfoActivity. It
 * also sets KEY_INFOTYPE to "nolimit", which InfoActivity checks to keep its follow and chat
 * buttons visible.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valratec.model.UserInfo;

/** Opens the tapped friend's profile. */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final TabFriendsActivity activity;

	FriendItemClickListener(TabFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent, so the position is resolved by the list's own
		// adapter.
		UserInfo user = (UserInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, InfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_USERID", user.getUserId());
		bundle.putString("KEY_USERNAME", user.getUserName());
		bundle.putString("KEY_USERIMG", user.getUserHead());
		bundle.putString("KEY_INFOTYPE", "nolimit");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
