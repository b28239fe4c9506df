package com.valratec.eduesfg;

import android.view.View;

final class CommentPrimaryActionListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	CommentPrimaryActionListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openGallery; this only forwards the click.
    activity.openGallery();
  }
}
