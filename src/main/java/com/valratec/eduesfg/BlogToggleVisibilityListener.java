package com.valratec.eduesfg;

import android.view.View;

final class BlogToggleVisibilityListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  BlogToggleVisibilityListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so each click flips the recording panel.
    if (activity.recordVoiceLayout.getVisibility() == 0)
      activity.recordVoiceLayout.setVisibility(8);
    else
      activity.recordVoiceLayout.setVisibility(0);
  }
}
