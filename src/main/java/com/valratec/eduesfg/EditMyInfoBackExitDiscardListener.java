/*
 * Closes the profile screen from the exit dialog; no save call is made before finish, and the
 * pressed button is ignored.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class EditMyInfoBackExitDiscardListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackExitDiscardListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		activity.finish();
	}
}
