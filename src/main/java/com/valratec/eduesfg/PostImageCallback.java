/*
 * Stateless image-loader callback. The loader supplies the target ImageView, and the view is
 * written only when a bitmap is delivered.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

/**
 * Shows a loaded picture in the post detail's view; a failed download leaves the placeholder.
 */
final class PostImageCallback implements ImageLoaderCallback {
	@Override
	public final void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
