/*
 * Closes the login animation activity with a result when the task ends. Success starts the service
 * and gives RESULT_OK, any other outcome gives RESULT_CANCELED, and progress values appear as
 * state text.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;

import com.beem.project.beem.service.j;

final class LoginAnimTask extends j {
	final LoginAnim activity;

	LoginAnimTask(LoginAnim a){activity=a;}

	@Override protected final void onCancelled() {
		super.onCancelled();

		// A cancelled login also stops the service started with serviceIntent.
		activity.stopService(LoginAnim.serviceIntent);
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Boolean resultCode = (Boolean) result;

		// True means success, false means failure with a message from a(), and null is treated as
		// cancellation.
		if ((resultCode != null) && resultCode) {
			// If Success

			// Disable cancel button
			activity.cancelButton.setEnabled(false);

			// Start the service
			activity.startService(LoginAnim.serviceIntent);

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if ((resultCode != null) && !resultCode) {
				// If Failed, get exception message
				final Intent intent = new Intent();
				intent.putExtra("message", a());
				activity.setResult(Activity.RESULT_CANCELED, intent);
			} else {
				// in case of cancellation
				activity.setResult(Activity.RESULT_CANCELED);
			}

			activity.finish();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// The values must form an Integer[] whose first element indexes R.array.loganim_state, so
		// 2 shows the third state string; an index past the end throws.
		Integer[] vals = (Integer[]) values;
		activity.stateText.setText(activity.getResources().getStringArray(
				R.array.loganim_state)[vals[0]]);
	}
}
