/*
 * Click listener for the post editor's topic button, holding the WriteBlogActivity it was built
 * with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogTopicClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
	WriteBlogTopicClickListener(WriteBlogActivity activity){
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openTopicSelect; this only forwards the click.
    activity.openTopicSelect();
  }
}
