package com.valratec.eduesfg;

import android.view.View;

final class AtPersonClickListener implements View.OnClickListener {
	final ResendBlogActivity activity;

	AtPersonClickListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openAtFriends();
	}
}
