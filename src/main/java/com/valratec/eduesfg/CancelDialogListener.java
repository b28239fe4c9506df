package com.valratec.eduesfg;

import android.content.DialogInterface;

final class CancelDialogListener
		implements
			DialogInterface.OnClickListener
{
	final FeedBackActivity activity;

	CancelDialogListener( FeedBackActivity paramEditMyInfoActivityBack )
	{
		this.activity = paramEditMyInfoActivityBack;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface,
			int paramInt )
	{
		// This only closes the dialog and leaves the user on the form.
		paramDialogInterface.cancel();
	}

}
