package com.valratec.eduesfg;

import android.view.View;

final class BlogBackClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogBackClickListener(WriteBlogActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // The back button leads to access$1600, the same call the exit dialog makes.
    WriteBlogActivity.access$1600(activity);
  }
}
