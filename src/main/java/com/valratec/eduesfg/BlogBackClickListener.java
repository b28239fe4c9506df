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
    // The back button leads to openClassSelect, the same call the exit dialog makes.
    WriteBlogActivity.openClassSelect(activity);
  }
}
