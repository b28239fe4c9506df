/*
 * Registered as the multi-choice listener, it ignores every toggle; the confirm listener reads
 * goodAtChecked only when the dialog is confirmed.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * The dialog keeps the checked array itself; nothing more to do.
 */
final class EditMyInfoBackGoodAtItemListener implements DialogInterface.OnMultiChoiceClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackGoodAtItemListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which, boolean isChecked )
	{
	}
}
