/*
 * Callback through which BitmapCache delivers a downloaded drawable with its URL.
 */
package com.valratec.define;

import android.graphics.drawable.Drawable;

/**
 * Called by BitmapCache on the main thread; d is null when the download failed.
 */
public interface DrawableCallback {
	void onDrawableLoaded(Drawable d, String url);
}
