/*
 * Shows a loaded head image only when its row lies inside the adapter's window
 * firstVisible..lastVisible, writing directly into the ImageView the loader passes back. For
 * example, position 3 with window 5..12 is skipped, and so is a null view.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class RangeImageCallback implements ImageLoaderCallback
{
  final MessageListAdapter adapter;

  RangeImageCallback(MessageListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView)
  {
    if ((position.intValue() < this.adapter.firstVisible) || (position.intValue() > this.adapter.lastVisible)) {
      return;
    }
    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
