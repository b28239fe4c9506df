package com.valratec.eduesfg;

import android.view.View;

final class BlogTertiaryActionListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogTertiaryActionListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openAtFriends; this only forwards the click.
    activity.openAtFriends();
  }
}
