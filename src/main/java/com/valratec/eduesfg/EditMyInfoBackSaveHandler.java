/*
 * Handler bound to the Looper of the thread that builds it, which swaps the activity's progress
 * dialog as save messages arrive. Every message first dismisses any dialog still open, so a 768 or
 * 769 also closes the spinner shown for 665.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The save's progress (665), its success (768: back with feedback "success") and its failure
 * message (769).
 */
final class EditMyInfoBackSaveHandler extends Handler
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackSaveHandler( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message msg )
	{
		if ( activity.progressDialog != null )
			activity.progressDialog.dismiss();
		// A what value other than these three only closes the dialog.
		if ( msg.what == 665 )
			activity.progressDialog = ProgressDialog.show( activity, null, "正在保存资料,请稍后 ...", true, true );
		else if ( msg.what == 768 )
		{
			// RESULT_OK with the feedback extra tells the calling screen the save went through,
			// and then this screen closes.
			activity.setResult( Activity.RESULT_OK, new Intent().putExtra( "feedback", "success" ) );
			activity.finish();
		}
		else if ( msg.what == 769 )
			Toast.makeText( activity, (String) msg.obj, Toast.LENGTH_LONG ).show();
	}
}
