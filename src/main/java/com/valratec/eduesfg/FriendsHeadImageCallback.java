/*
 * When an image finishes loading, finds the friends row whose tag equals the position and sets its
 * head; the passed imageView is ignored. FriendsListAdapter.getView tags each row with its
 * position.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

/** Puts a loaded head into its friends row, found by the row's position tag. */
final class FriendsHeadImageCallback implements ImageLoaderCallback {
	final TabFriendsActivity activity;

	FriendsHeadImageCallback(TabFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Integer position, Bitmap bitmap, ImageView imageView) {
		View row = activity.listView.findViewWithTag(position);
		// A row that scrolled away or was reused for another position has no matching tag, so the
		// bitmap is dropped here; getView reads imageLoader.cache when the row is shown again.
		if (row != null && bitmap != null)
			((ImageView) row.findViewById(R.id.imageView)).setImageBitmap(bitmap);
	}
}
