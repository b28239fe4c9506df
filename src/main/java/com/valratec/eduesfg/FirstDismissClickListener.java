/*
 * Dialog button listener that closes the clicked dialog and does nothing else with the activity.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class FirstDismissClickListener implements DialogInterface.OnClickListener {
	
	final FirstFieldListSelectActivity activity;
	FirstDismissClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
