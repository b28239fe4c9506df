/*
 * Answers the exit dialog by calling saveCurrentProfile. It never calls finish itself, and it
 * ignores which button was pressed.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class EditMyInfoBackExitSaveListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackExitSaveListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		EditMyInfoActivityBack.saveCurrentProfile( activity );
	}
}
