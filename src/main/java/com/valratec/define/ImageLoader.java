/*
 * Joins ImageCache, BitmapLoadThread and BitmapLoadHandler: load checks the cache, then starts or
 * queues a thread, and the handler reports each result to its callback.
 */
package com.valratec.define;

import java.util.ArrayList;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads images over HTTP, one thread each, and keeps them in memory. The callback runs on the main
 * thread, with a null bitmap when the download failed. While paused (the list scrolls) requests wait;
 * resume() then starts those whose row is in the visible range, if one was set. Call it from the
 * main thread.
 */
public class ImageLoader {
	public final ImageCache cache = new ImageCache();
	final BitmapLoadHandler handler = new BitmapLoadHandler();
	private final ArrayList<BitmapLoadThread> waiting = new ArrayList<BitmapLoadThread>();
	private boolean paused = false;
	private boolean rangeSet = false;
	private int firstVisible;
	private int lastVisible;

	public void load(int position, String url, ImageView view, ImageLoaderCallback callback) {
		// On a cache hit the callback runs at once on the caller's thread, before load returns.
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			callback.onImageLoaded(position, bitmap, view);
			return;
		}
		BitmapLoadThread thread = new BitmapLoadThread(this, position, url, view, callback);
		if (paused) {
			waiting.add(thread);
		} else {
			thread.start();
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		for (BitmapLoadThread thread : waiting) {
			// The range test is inclusive. Queued requests outside it are cleared without starting
			// and never call back. Example: with range 5..12, queued positions 3 and 7 start only
			// 7.
			if (!rangeSet || (thread.position >= firstVisible && thread.position <= lastVisible)) {
				thread.start();
			}
		}
		waiting.clear();
	}

	public void setVisibleRange(int first, int last) {
		firstVisible = first;
		lastVisible = last;
		// Once set, the range applies to every later resume.
		rangeSet = true;
	}
}
