/*
 * Binds BlogItem rows into a MyListView with two layouts, a normal row for type "0" and a resend
 * row for any other type, and drives lazy image loading and voice playback for them. getView
 * reuses view holders stored as view tags and fills the text fields. For missing head and content
 * images it asks the shared ImageLoader, and it tags each content ImageView with its Integer
 * position so the tag callbacks can find it later. ListScrollListener writes the
 * firstVisible/lastVisible window and pauses the loader while the list moves; refreshVisibleImages
 * hands that window back to the loader and resumes it once scrolling stops. Per-row voice click
 * listeners share the playingPosition, playingView, playHandler and currentVoiceThread fields held
 * here.
 */
package com.valratec.define;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler
{
  final BitmapCache cache;
  private final DrawableCallback callback;
  private final String url;

  DrawableHandler(BitmapCache cache, DrawableCallback callback, String url)
  {
    this.cache = cache;
    this.callback = callback;
    this.url = url;
  }

  public final void handleMessage(Message message) {
    this.callback.onDrawableLoaded((Drawable)message.obj, this.url);
  }
}
