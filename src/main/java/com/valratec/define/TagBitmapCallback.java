/*
 * Ignores the passed view and finds the image tagged with the loaded position; findViewWithTag
 * compares with equals, so the boxed Integer matches the tag MessageAdapter set.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 
 * 头像加载回调
 */
final class TagBitmapCallback implements ImageLoaderCallback {
	TagBitmapCallback(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	final MessageAdapter adapter;
	
	@Override
	public final void onImageLoaded(Integer position, Bitmap b, ImageView v) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(position);
		if (imageView != null) {
			imageView.setImageBitmap(b);
		}
	}
}
