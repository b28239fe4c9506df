/*
 * Receives picks from the list dialog built by QuickReviewClickListener; paramInt is the picked
 * index into ValraTecActivity.reviewItems.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class QuickReviewItemClickListener
  implements DialogInterface.OnClickListener
{
	final QuickReviewClickListener adapter;
  QuickReviewItemClickListener(QuickReviewClickListener adapter){
	  this.adapter=adapter;
  }
  @Override
public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String[] arrayOfString = ValraTecActivity.reviewItems;
  }
}
