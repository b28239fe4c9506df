package com.valratec.eduesfg;

import android.view.View;

final class CommentSecondaryActionListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	CommentSecondaryActionListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openCamera; this only forwards the click.
    activity.openCamera();
  }
}
