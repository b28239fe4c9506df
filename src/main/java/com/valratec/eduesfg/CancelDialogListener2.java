package com.valratec.eduesfg;

import android.content.DialogInterface;

/**
 * Dismisses the dialog by cancelling it; the activity argument is unused.
 */
final class CancelDialogListener2
  implements DialogInterface.OnClickListener
{
  CancelDialogListener2(MyIntentionActivity paramMyIntentionActivity)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
