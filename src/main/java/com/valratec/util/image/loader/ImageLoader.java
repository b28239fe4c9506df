/*
 * Holds one url, view and callback; execute answers from the shared cache directly or starts a
 * download with itself as the callback.
 */
package com.valratec.util.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

/**
 * The define ImageLoader for a single image: load() names it, execute() fetches it.
 */
public class ImageLoader extends com.valratec.define.ImageLoader implements ImageLoaderCallback {
	private String url;
	private ImageView view;
	private BitmapLoadCallback callback;

	public void load(String url, ImageView view, BitmapLoadCallback callback) {
		this.url = url;
		this.view = view;
		this.callback = callback;
	}

	public void execute() {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			callback.onBitmapLoaded(bitmap);
		} else {
			// Position 0 is always used; onImageLoaded ignores it and reports the url field, so
			// load must precede execute and the fields should not change mid-download.
			load(0, url, view, this);
		}
	}

	@Override
	public void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView) {
		callback.onBitmapLoaded(bitmap, url);
	}
}
