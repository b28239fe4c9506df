/*
 * Background half of one ImageLoader request. The final fields hold the request, and bitmap holds
 * the result that BitmapLoadHandler reads after the thread posts itself.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valratec.net.http.client.HttpRequester;

/**
 * Downloads and decodes one image of an ImageLoader, caches it and hands itself to the loader's
 * handler, which calls the callback on the main thread.
 */
final class BitmapLoadThread extends Thread {
	final ImageLoader loader;
	final int position;
	final String url;
	final ImageView view;
	final ImageLoaderCallback callback;
	Bitmap bitmap;

	BitmapLoadThread(ImageLoader loader, int position, String url, ImageView view, ImageLoaderCallback callback) {
		this.loader = loader;
		this.position = position;
		this.url = url;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public final void run() {
		byte[] data = HttpRequester.getBytes(url);
		if (data != null) {
			// decodeByteArray returns null for bytes that are not a decodable image; such a result
			// is neither cached nor retried.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		if (bitmap != null) {
			loader.cache.put(url, bitmap);
		}
		// Posted in every case, so the callback also fires after a failed download, with bitmap
		// null.
		loader.handler.obtainMessage(0, this).sendToTarget();
	}
}
