/*
 * Click listener for the comment editor's album button, holding the WriteCommentActivity it was
 * built with.
 */
package com.valratec.eduesfg;

import android.view.View;

final class WriteCommentAlbumClickListener
  implements View.OnClickListener
{
	final WriteCommentActivity activity;
	WriteCommentAlbumClickListener(WriteCommentActivity activity)
	{
		this.activity=activity;
	}
  @Override
public void onClick(View paramView)
  {
    // All handling lives in openGallery; this only forwards the click.
    activity.openGallery();
  }
}
