/*
 * Click listener for the post editor's camera button, holding the WriteBlogActivity it was built
 * with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogCameraClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
	WriteBlogCameraClickListener(WriteBlogActivity activity){
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openCamera; this only forwards the click.
    activity.openCamera();
  }
}
