/*
 * Hands a finished BitmapLoadThread's position, bitmap and view to its callback.
 */
package com.valratec.define;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread end of a BitmapLoadThread: message.obj is the finished thread.
 */
final class BitmapLoadHandler extends Handler {
	/**
	 * Bound to the main looper, so handleMessage runs there whichever thread built the loader.
	 */
	BitmapLoadHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		BitmapLoadThread thread = (BitmapLoadThread) message.obj;
		thread.callback.onImageLoaded(thread.position, thread.bitmap, thread.view);
	}
}
