/*
 * Skip button of the field dialog: it shows a long hint toast, cancels the dialog and lets the
 * activity continue without a selection.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.widget.Toast;

final class FirstSkipClickListener implements DialogInterface.OnClickListener {
	
	final FirstFieldListSelectActivity activity;
	FirstSkipClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, "您可以在\"更多\"-\"个人信息\"中选择领域",Toast.LENGTH_LONG).show();
		// cancel() also runs the dialog's cancel listener, if one is set, before closing it.
		dialog.cancel();
		activity.skipSelection();
	}
}
