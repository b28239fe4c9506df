/*
 * One stateless instance serves every row. show tags the view with the row position and shows the
 * placeholder before asking the loader.
 */
package com.valratec.define;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

//列表行头像: 行被复用后(tag已变)不再显示旧图
final class RowImageCallback implements ImageLoaderCallback {
	private static final RowImageCallback INSTANCE = new RowImageCallback();

	static void show(ImageLoader loader, int position, String url, ImageView view) {
		view.setTag(position);
		view.setImageResource(R.drawable.portrait);
		if (url != null && !url.equals("")) {
			loader.load(position, url, view, INSTANCE);
		}
	}

	@Override
	public void onImageLoaded(Integer position, Bitmap bitmap, ImageView view) {
		// Example: a view bound to row 3 and reused for row 10 before row 3's image arrives has
		// tag 10, so the late bitmap is skipped. A null bitmap leaves the placeholder.
		if (bitmap != null && position.equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
