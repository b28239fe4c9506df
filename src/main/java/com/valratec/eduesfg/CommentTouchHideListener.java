/*
 * Touch handler that hides a visible recordLayout with GONE as soon as a press starts, and leaves
 * every other action alone.
 */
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
    // A press hides the recording panel if it is showing.
    case MotionEvent.ACTION_DOWN:
      if (activity.recordLayout.getVisibility() == View.VISIBLE)
        activity.recordLayout.setVisibility(View.GONE);
      break;
    }
    // Returning false leaves the event unconsumed, so the touched view still handles it as usual.
    return false;
  }
}
