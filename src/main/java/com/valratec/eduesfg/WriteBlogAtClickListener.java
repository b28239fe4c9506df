/*
 * Click listener for the post editor's @ button, holding the WriteBlogActivity it was built with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogAtClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  WriteBlogAtClickListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openAtFriends; this only forwards the click.
    activity.openAtFriends();
  }
}
