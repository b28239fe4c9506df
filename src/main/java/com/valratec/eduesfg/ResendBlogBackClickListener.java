/*
 * Chooses between ResendBlogActivity.showCancelDialog and finish, based on what the edit box
 * holds.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * Back on the repost screen: asks before dropping typed text.
 */
final class ResendBlogBackClickListener implements View.OnClickListener {
	final ResendBlogActivity activity;

	ResendBlogBackClickListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// trim() makes text of only spaces or line breaks count as empty, so the screen closes
		// without asking.
		if (activity.contentEdit.getText().toString().trim().length() > 0) {
			activity.showCancelDialog();
		} else {
			activity.finish();
		}
	}
}
