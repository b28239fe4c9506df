/*
 * Dialog button that only cancels the dialog and leaves the comment screen and its draft as they
 * are.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class CommentCancelDialogListener
  implements DialogInterface.OnClickListener
{
	final WriteCommentActivity activity;
	CommentCancelDialogListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
