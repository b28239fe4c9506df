/*
 * Dialog button that reminds the user where personal info can be edited, then cancels the dialog.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.widget.Toast;

final class EditInfoTipListener implements DialogInterface.OnClickListener {
	final ValraTecActivity activity;
	EditInfoTipListener(ValraTecActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, "您可以在\"更多\"中编辑个人信息", Toast.LENGTH_LONG).show();
		dialog.cancel();
	}
}
