package com.valratec.eduesfg;

import android.content.DialogInterface;

final class ExitDiscardListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	ExitDiscardListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		activity.finish();
	}
}
