/*
 * Handler bound to the creating thread's looper that turns three message codes into the steps of a
 * field submission. 665 opens a progress dialog that cannot be cancelled. 768 and 769 close that
 * dialog, show a short success or long failure toast, and then return through
 * FieldListSelectActivity.enterMain. Any other code is ignored.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FieldHandler extends Handler
{
	final FieldListSelectActivity activity;
	
	FieldHandler(
			FieldListSelectActivity activity
			)
	{
		 this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		// The 768 and 769 branches dismiss the dialog stored here, so a 665 message has to be
		// handled before either of them.
		if(msg.what==665)
		{
			activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "正在提交数据...", true);
			activity.progressDialog.setCancelable(false);
		}
		else if(msg.what == 768)
		{
			//提交成功
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "提交成功!", Toast.LENGTH_SHORT).show();
			// Both success and failure end on the main screen.
			FieldListSelectActivity.enterMain(activity);
	
		}
		else if(msg.what == 769)
		{
			//提交失败
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "抱歉,提交失败,请在更多中更新个人信息!", Toast.LENGTH_LONG).show();
			FieldListSelectActivity.enterMain(activity);
		}		
	}
}
