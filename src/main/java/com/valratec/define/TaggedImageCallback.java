/*
 * Loader callback that ignores the passed view and looks up the list child tagged with the
 * position. A row that has scrolled away or been rebound has no such tag, so the bitmap is
 * dropped.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class TaggedImageCallback implements ImageLoaderCallback {

	final CommentListAdapter adapter;

	TaggedImageCallback(CommentListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onImageLoaded(Integer position, Bitmap bitmap,
			ImageView view) {
		// 根据Tag找到相应的View
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(position);
		// 回调加载图片
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
