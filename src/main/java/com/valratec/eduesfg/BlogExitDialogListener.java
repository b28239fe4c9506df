package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * Dialog button handler: dismisses the dialog first, then passes the activity to openClassSelect.
 */
final class BlogExitDialogListener
  implements DialogInterface.OnClickListener
{
	final WriteBlogActivity activity;
  BlogExitDialogListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(
    DialogInterface paramDialogInterface,
    int paramInt)
  {
    paramDialogInterface.dismiss();
    WriteBlogActivity.openClassSelect(activity);
  }
}
