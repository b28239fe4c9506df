package com.valratec.eduesfg;

import android.view.View;

final class BlogPrimaryActionListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogPrimaryActionListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openGallery; this only forwards the click.
    activity.openGallery();
  }
}
