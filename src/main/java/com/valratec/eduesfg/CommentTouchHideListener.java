package com.valratec.eduesfg;

import android.view.MotionEvent;
import android.view.View;

final class CommentTouchHideListener
  implements View.OnTouchListener
{
	final WriteCommentActivity activity;
	CommentTouchHideListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    default:
      break;
    // Case 0 is ACTION_DOWN: any touch hides the recording panel if it is showing.
    case 0:
      if (activity.recordLayout.getVisibility() == 0)
        activity.recordLayout.setVisibility(8);
      break;
    }
    // Returns false, so the touched view still receives the event.
    return false;
  }
}
