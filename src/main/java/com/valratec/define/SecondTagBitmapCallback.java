/*
 * Ignores the view passed in and looks up the row view tagged with the loaded position, so a
 * result for a view since retagged to another position finds nothing and is dropped.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 
 * 头像加载回调
 */
final class SecondTagBitmapCallback implements ImageLoaderCallback {
	SecondTagBitmapCallback(MessageAdapter adapter) {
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
