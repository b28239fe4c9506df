/*
 * Dialog button that opens MyInfoActivity and then dismisses the dialog.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenMyInfoListener implements DialogInterface.OnClickListener {
	final ValraTecActivity activity;
	OpenMyInfoListener(ValraTecActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, MyInfoActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
