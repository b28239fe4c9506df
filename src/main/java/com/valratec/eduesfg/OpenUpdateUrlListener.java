/*
 * Dialog button that opens activity.updateUrl, filled in by VersionCheckTask, in a browser with
 * ACTION_VIEW. It then dismisses the dialog.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
	final ValraTecActivity activity;
	OpenUpdateUrlListener(ValraTecActivity activity){
		this.activity = activity;
	}
	@Override
	final public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(activity.updateUrl);
		// 打开默认浏览器
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		dialog.dismiss();

	}
}
