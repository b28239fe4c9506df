/*
 * Puts a loaded bitmap into the ImageView of the AtFriendsSelectActivity list row whose tag equals
 * the loaded position. It skips rows no longer in the list and null bitmaps.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

final class AtFriendsImageCallback implements ImageLoaderCallback {
	final AtFriendsSelectActivity activity;

	AtFriendsImageCallback(AtFriendsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Integer position, final Bitmap b,
			ImageView imgface) {

		// findViewWithTag compares with equals, so the row's tag must be this same Integer
		// position. The imgface argument is not used.
		final View view = activity.listView.findViewWithTag(position);

		if (view != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

			if (b != null) {
				imageView.setImageBitmap(b);
			}
		}
	}
}
