/*
 * Callback from the image loader that puts a loaded bitmap into its target ImageView; a null view
 * or null bitmap leaves the view unchanged, and the position argument is ignored.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

final class InfoAvatarLoadListener implements ImageLoaderCallback {
 final InfoActivity activity;

 InfoAvatarLoadListener(InfoActivity infoActivity) {
    super();
    activity = infoActivity;
  }

  @Override
  public final void onImageLoaded(Integer position, Bitmap bitmap,
      ImageView imageView) {
    if ((imageView != null) && (bitmap != null))
      imageView.setImageBitmap(bitmap);
  }

}
