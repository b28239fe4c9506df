/*
 * Click handler that shows a list dialog of ValraTecActivity.reviewItems.
 * QuickReviewItemClickListener receives item picks and QuickReviewCancelListener handles the
 * negative button.
 */
package com.valratec.eduesfg;

import android.app.AlertDialog;
import android.view.View;

final class QuickReviewClickListener
  implements View.OnClickListener
{
	final ValraTecActivity activity;
  QuickReviewClickListener(ValraTecActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
	  new AlertDialog.Builder(activity)
		.setTitle("快速回顾")
		.setItems(ValraTecActivity.reviewItems, new QuickReviewItemClickListener(this))
		.setNegativeButton("取消", new QuickReviewCancelListener(this))
		.show();
  }
}
