package com.valratec.eduesfg;

import android.content.DialogInterface;

final class ExitSaveListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	ExitSaveListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		EditMyInfoActivityBack.saveCurrentProfile( activity );
	}
}
