/*
 * Marks the owning LoginActivity's attempt as cancelled when its progress dialog is cancelled;
 * showProgress clears the flag again at the start of the next attempt.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * Back on the login progress dialog: the login result that still arrives opens no screen.
 */
final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity activity;

	LoginCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.cancelled = true;
	}
}
