/*
 * Click listener for the post editor's album button, holding the WriteBlogActivity it was built
 * with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteBlogAlbumClickListener
  implements View.OnClickListener
{
	final WriteBlogActivity activity;
  WriteBlogAlbumClickListener(WriteBlogActivity activity){
	  this.activity=activity;
  }
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openGallery; this only forwards the click.
    activity.openGallery();
  }
}
