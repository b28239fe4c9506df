package com.valratec.eduesfg;

import android.content.DialogInterface;

final class ConfirmExitListener
		implements
			DialogInterface.OnClickListener
{
	final FeedBackActivity activity;

	ConfirmExitListener( FeedBackActivity paramEditMyInfoActivityBack )
	{
		this.activity = paramEditMyInfoActivityBack;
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
