/*
 * Negative button of the quick review dialog; it only dismisses that dialog.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class QuickReviewCancelListener
  implements DialogInterface.OnClickListener
{
	final QuickReviewClickListener adapter;
	QuickReviewCancelListener(QuickReviewClickListener adapter){
		this.adapter=adapter;
	}
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
