/*
 * Dialog button handler that only cancels the dialog, leaving the writing page and its draft as
 * they are.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class WriteBlogCancelListener implements DialogInterface.OnClickListener {
	final WriteBlogActivity activity;

	WriteBlogCancelListener(final WriteBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
