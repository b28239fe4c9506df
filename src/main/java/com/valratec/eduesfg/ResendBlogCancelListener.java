/*
 * Closes the dialog through cancel() and leaves the activity, and the text typed into it, as they
 * are.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * "取消" on "是否取消发布?": stays on the repost screen.
 */
final class ResendBlogCancelListener implements DialogInterface.OnClickListener {
	final ResendBlogActivity activity;

	ResendBlogCancelListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
