/*
 * Portrait callback for CommentListAdapter that sets whatever bitmap arrives without checking the
 * view's tag; a null bitmap clears the view.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class CommentPortraitCallback implements ImageLoaderCallback {
	final CommentListAdapter adapter;

	CommentPortraitCallback(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView) {
		// 回调加载图片
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
