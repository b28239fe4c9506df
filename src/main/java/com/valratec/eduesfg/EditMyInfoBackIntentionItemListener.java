/*
 * An empty multi-choice callback: toggles change nothing here, and only the confirm listener reads
 * intentionChecked.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * The dialog keeps the checked array itself; nothing more to do.
 */
final class EditMyInfoBackIntentionItemListener implements DialogInterface.OnMultiChoiceClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackIntentionItemListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which, boolean isChecked )
	{
	}
}
