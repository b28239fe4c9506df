/*
 * Dialog button handler that leaves the feedback screen by closing the dialog and finishing the
 * owning FeedBackActivity; FeedBackExitCancelListener is its counterpart that keeps the screen
 * open.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class FeedBackExitConfirmListener
		implements
			DialogInterface.OnClickListener
{
	final FeedBackActivity activity;

	FeedBackExitConfirmListener( FeedBackActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface,
			int paramInt )
	{
		// The dialog is dismissed before the activity finishes.
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
