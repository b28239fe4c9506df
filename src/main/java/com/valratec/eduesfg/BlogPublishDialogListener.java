/*
 * Dialog button that closes the dialog, copies the editor text into activity.content on the UI
 * thread, and then runs publishPost on a new BlogPublishThread.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class BlogPublishDialogListener
  implements DialogInterface.OnClickListener
{
	final WriteBlogActivity activity;
	BlogPublishDialogListener(WriteBlogActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    activity.content = activity.contentEdit.getText().toString();
    	new BlogPublishThread(this).start();
  }
}
