package com.valratec.eduesfg;

import android.view.View;

final class BlogSecondaryActionListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
	BlogSecondaryActionListener(WriteBlogActivity activity){
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openCamera; this only forwards the click.
    activity.openCamera();
  }
}
