/*
 * Turns messages from the account save into progress-dialog and toast updates on
 * EditMyAccountActivity, on the thread whose Looper the handler was created with.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 0x99 shows the progress dialog; 0x100 (saved) and 0x101 (failed) close it and toast obj. A saved account
 * returns "feedback"="success", which MyAccountActivity reloads on.
 */
final class AccountHandler extends Handler
{
	final EditMyAccountActivity activity;

	AccountHandler( EditMyAccountActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message message )
	{
		if ( message.what == 0x99 )
		{
			EditMyAccountActivity.showProgressDialog( activity );
			return;
		}
		// Every code other than 0x99 dismisses the dialog and shows obj as a toast, so obj must be
		// a String or the cast fails.
		EditMyAccountActivity.dismissProgressDialog( activity );
		Toast.makeText( activity, (String) message.obj, Toast.LENGTH_SHORT ).show();
		if ( message.what == 0x100 )
		{
			activity.setResult( Activity.RESULT_OK, new Intent().putExtra( "feedback", "success" ) );
			// Any other code leaves the activity open with no result set.
			activity.finish();
		}
	}
}
