/*
 * Click handler for the comment screen's recordLayout. The panel counts as shown only when
 * VISIBLE; from GONE or INVISIBLE a click makes it VISIBLE.
 */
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
    // Each click flips the recording panel.
    if (activity.recordLayout.getVisibility() == View.VISIBLE)
      activity.recordLayout.setVisibility(View.GONE);
    else
      activity.recordLayout.setVisibility(View.VISIBLE);
  }
}
