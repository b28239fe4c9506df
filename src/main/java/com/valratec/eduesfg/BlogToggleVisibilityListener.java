/*
 * Click handler for the blog editor's recordVoiceLayout. The panel counts as shown only when
 * VISIBLE; from GONE or INVISIBLE a click makes it VISIBLE.
 */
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
    // Each click flips the recording panel.
    if (activity.recordVoiceLayout.getVisibility() == View.VISIBLE)
      activity.recordVoiceLayout.setVisibility(View.GONE);
    else
      activity.recordVoiceLayout.setVisibility(View.VISIBLE);
  }
}
