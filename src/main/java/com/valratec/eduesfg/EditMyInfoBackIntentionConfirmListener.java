/*
 * Turns intentionChecked into text for intentionText when the dialog is confirmed; the button
 * index is not used.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * Shows the checked items as their numbers from 1, each followed by a comma.
 */
final class EditMyInfoBackIntentionConfirmListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackIntentionConfirmListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		String temp = "";
		// For example, only the second and fourth items checked gives "2,4,", and the trailing
		// comma stays.
		for ( int i = 0; i < activity.intentionChecked.length; i++ )
			if ( activity.intentionChecked[i] )
				temp = temp + (i + 1) + ",";
		activity.intentionText.setText( temp );
	}
}
