/*
 * Dialog button handler: closes the dialog first and then finishes the repost activity, so any
 * typed text is dropped.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * "确定" on "是否取消发布?": leaves the repost screen.
 */
final class ResendBlogExitConfirmListener implements DialogInterface.OnClickListener {
	final ResendBlogActivity activity;

	ResendBlogExitConfirmListener(ResendBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
