/*
 * LruCache sized in bytes: sizeOf counts each bitmap's byte count against maxMemory/8, for example
 * 8 MB on a 64 MB heap.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL, up to an eighth of the heap; the least recently used go first.
 */
public class ImageCache extends LruCache<String, Bitmap> {
	public ImageCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
