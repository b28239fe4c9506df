/*
 * Back button that finishes at once only when the trimmed text is empty, imagePath is null and
 * audioPath is "" (which must be non-null). Otherwise showCancelPublishDialog asks first.
 */
package com.valratec.eduesfg;

import android.view.View;

final class CommentBackClickListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
  CommentBackClickListener(WriteCommentActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    if ((activity.contentEdit.getText().toString().trim().length() <= 0) && (activity.imagePath == null) && (activity.audioPath.equals("")))
      activity.finish();
    else
      activity.showCancelPublishDialog();
  }
}
