/*
 * Click listener for the comment editor's camera button, holding the WriteCommentActivity it was
 * built with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteCommentCameraClickListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	WriteCommentCameraClickListener(WriteCommentActivity activity)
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
