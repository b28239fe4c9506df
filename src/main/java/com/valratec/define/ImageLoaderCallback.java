/*
 * Receives a loaded image together with the row position and view passed to ImageLoader.load.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called by ImageLoader on the main thread; bitmap is null when the download failed.
 */
public interface ImageLoaderCallback {
	void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView);
}
