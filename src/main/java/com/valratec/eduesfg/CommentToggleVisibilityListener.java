package com.valratec.eduesfg;

import android.view.View;

final class CommentToggleVisibilityListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	CommentToggleVisibilityListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // 0 is VISIBLE and 8 is GONE, so each click flips the recording panel.
    if (activity.recordLayout.getVisibility() == 0)
      activity.recordLayout.setVisibility(8);
    else
      activity.recordLayout.setVisibility(0);
  }
}
