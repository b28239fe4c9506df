package com.valratec.eduesfg;

import android.view.View;

final class BlogQuaternaryActionListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
	BlogQuaternaryActionListener(WriteBlogActivity activity){
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openTopicSelect; this only forwards the click.
    activity.openTopicSelect();
  }
}
