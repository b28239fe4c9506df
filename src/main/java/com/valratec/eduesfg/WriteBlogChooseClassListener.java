/*
 * Positive-button listener of the post editor's class prompt; it calls the same static
 * openClassSelect as the class row's WriteBlogClassClickListener.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * 进入选择 on the class prompt: dismisses the dialog first, then opens the class list.
 */
final class WriteBlogChooseClassListener
  implements DialogInterface.OnClickListener
{
	final WriteBlogActivity activity;
  WriteBlogChooseClassListener(WriteBlogActivity activity){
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
