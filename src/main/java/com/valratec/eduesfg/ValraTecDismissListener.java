/*
 * Dialog button for ValraTecActivity that only dismisses the dialog and leaves the activity open.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class ValraTecDismissListener
  implements DialogInterface.OnClickListener
{
	final ValraTecActivity activity;
	ValraTecDismissListener(ValraTecActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
