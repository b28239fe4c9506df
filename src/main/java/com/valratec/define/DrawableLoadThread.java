/*
 * Background half of a BitmapCache miss: fetches the bytes over HTTP, turns them into a drawable,
 * keeps it softly in the cache and passes it to DrawableHandler.
 */
package com.valratec.define;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;

import android.graphics.drawable.Drawable;

import com.valratec.net.http.client.HttpRequester;

/**
 * Downloads one drawable of a BitmapCache, caches it and sends it (null on failure) to the handler.
 */
final class DrawableLoadThread extends Thread {
	final BitmapCache cache;
	private final String url;
	private final DrawableHandler handler;

	DrawableLoadThread(BitmapCache cache, String url, DrawableHandler handler) {
		this.cache = cache;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		byte[] data = HttpRequester.getBytes(url);
		// A failed download or an undecodable stream leaves d null; the URL serves as the
		// drawable's source name.
		Drawable d = data == null ? null : Drawable.createFromStream(new ByteArrayInputStream(data), url);
		if (d != null) {
			cache.drawables.put(url, new SoftReference<Drawable>(d));
		}
		// Sent even when d is null, so each download ends in exactly one callback.
		handler.sendMessage(handler.obtainMessage(0, d));
	}
}
