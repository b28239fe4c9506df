/*
 * Builds a spinner progress dialog with the given message and returns it unshown, so the caller
 * must call show and later dismiss it.
 */
package com.valratec.define;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

//加载框
public final class DialogFactory {

	public static Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(msg);
		return dialog;
	}
}
