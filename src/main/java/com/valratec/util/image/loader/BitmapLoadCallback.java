/*
 * The two forms let a receiver tell an immediate cache answer from a finished download.
 */
package com.valratec.util.image.loader;

import android.graphics.Bitmap;

/**
 * Called by ImageLoader on the main thread: with the url after a download (bitmap null when it
 * failed), without it when the image was in the cache.
 */
public interface BitmapLoadCallback {
	void onBitmapLoaded(Bitmap bitmap);

	void onBitmapLoaded(Bitmap bitmap, String url);
}
