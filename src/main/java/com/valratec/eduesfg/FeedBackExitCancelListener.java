/*
 * Dialog button handler paired with FeedBackExitConfirmListener. It cancels the dialog, which also
 * fires any cancel listener set on it, and never touches the activity.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class FeedBackExitCancelListener
		implements
			DialogInterface.OnClickListener
{
	final FeedBackActivity activity;

	FeedBackExitCancelListener( FeedBackActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface,
			int paramInt )
	{
		// This only closes the dialog and leaves the user on the form.
		paramDialogInterface.cancel();
	}

}
