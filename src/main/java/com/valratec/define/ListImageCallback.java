/*
 * Puts a loaded bitmap into the list ImageView whose tag equals the row's Integer position,
 * ignoring the ImageView argument; when no view has that tag any more, as after recycling, the
 * bitmap is dropped.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ListImageCallback implements ImageLoaderCallback
{
  final MessageListAdapter adapter;

  ListImageCallback(MessageListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView)
  {
    ImageView image = (ImageView)this.adapter.listView.findViewWithTag(position);
    if (image != null)
    {
      image.setImageBitmap(bitmap);
    }
  }
}
