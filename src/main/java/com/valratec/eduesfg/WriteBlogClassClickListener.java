/*
 * Click listener for the post editor's class row; openClassSelect is static and takes the activity
 * as its argument.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogClassClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  WriteBlogClassClickListener(WriteBlogActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // The class row does what the class prompt's 进入选择 does.
    WriteBlogActivity.openClassSelect(activity);
  }
}
