/*
 * Dialog button handler that dismisses the dialog and then finishes the writing page, without any
 * further handling of the draft.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * 确认退出发布界面
 */
final class WriteBlogExitConfirmListener implements DialogInterface.OnClickListener {
	final WriteBlogActivity activity;

	WriteBlogExitConfirmListener(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.dismiss();
		this.activity.finish();
	}
}
