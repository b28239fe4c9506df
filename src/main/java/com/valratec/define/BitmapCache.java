/*
 * Memory cache of drawables keyed by URL. DrawableLoadThread writes into the shared map from its
 * own thread while get reads it, which is why the map is concurrent.
 */
package com.valratec.define;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.drawable.Drawable;

/**
 * Drawables by URL. get() returns the cached one, or null after starting its download; the callback
 * then gets it on the calling (main) thread.
 */
public class BitmapCache {
	/**
	 * Soft references let the collector free drawables under memory pressure; an entry whose
	 * drawable was freed counts as a miss.
	 */
	final ConcurrentHashMap<String, SoftReference<Drawable>> drawables = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	public Drawable get(String url, DrawableCallback callback) {
		SoftReference<Drawable> ref = drawables.get(url);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		new DrawableLoadThread(this, url, new DrawableHandler(this, callback, url)).start();
		return null;
	}
}
