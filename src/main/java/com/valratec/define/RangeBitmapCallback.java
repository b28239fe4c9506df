/*
 * Applies a loaded portrait to the view the loader passes back, but only if its position lies
 * inside the adapter's inclusive firstVisible to lastVisible window; with a window of 3 to 8, a
 * result for position 9 is dropped.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 
 * 个人头像加载回调
 */
final class RangeBitmapCallback implements ImageLoaderCallback {
	RangeBitmapCallback(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	final MessageAdapter adapter;
	
	@Override
	public final void onImageLoaded(Integer position, Bitmap b, ImageView v) {
		// 检查位置和第一个/最后一个可见的
        if ((position >= adapter.firstVisible) && (position <= adapter.lastVisible)) {
            if (v != null) {
                v.setImageBitmap(b);
            }
		}
	}
}
