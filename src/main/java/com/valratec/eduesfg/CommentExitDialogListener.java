/*
 * Dialog button that dismisses the dialog and then finishes WriteCommentActivity without setting a
 * result here.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class CommentExitDialogListener
  implements DialogInterface.OnClickListener
{
	final WriteCommentActivity activity;
	CommentExitDialogListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    activity.finish();
  }
}
