/*
 * When the cancel button is clicked, cancels the login task with interruption and closes the
 * activity as cancelled.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.util.Log;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final LoginAnim anim;

	CancelClickListener(LoginAnim a) {anim=a;
	}

	@Override public final void onClick(View v) {
		if (v == anim.cancelButton) {
			// A false return is only logged, and the result and finish below run either way.
			if (!anim.loginTask.cancel(true)) {
				Log.d("LoginAnim", "Can't interrupt the connection");
			}
			anim.setResult(Activity.RESULT_CANCELED);
			anim.finish();
		}
	}
}
