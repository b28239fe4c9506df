/*
 * Sends every click it receives to ResendBlogActivity.openAtFriends and keeps no state of its own.
 */
package com.valratec.eduesfg;

import android.view.View;

final class ResendBlogAtClickListener implements View.OnClickListener {
	final ResendBlogActivity activity;

	ResendBlogAtClickListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openAtFriends();
	}
}
