/*
 * Close handler shared by MyIntentionActivity's dialogs, used both for the missing-contact
 * dialog's negative button and for the duplicate-nickname warning.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * Dismisses the dialog by cancelling it; the activity argument is unused.
 */
final class MyIntentionDialogCloseListener
  implements DialogInterface.OnClickListener
{
  MyIntentionDialogCloseListener(MyIntentionActivity paramMyIntentionActivity)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
