/*
 * Image callback for ShareImageAdapter. It finds the target view by looking up imageURL as a tag
 * in the adapter's list view, so rows must be tagged with their URL.
 */
package com.valratec.define;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

/**
 * 
 * ShareImageLoadCallback 实现  DrawableCallback。
 */
final class ShareImageLoadCallback implements DrawableCallback {
	ShareImageLoadCallback(ShareImageAdapter adapter) {
		this.adapter = adapter;
	}
	final ShareImageAdapter adapter;
	
	/**
	 * Called with the loaded drawable or null. A row whose tag no longer equals imageURL is
	 * skipped. A null drawable shows the placeholder unless the URL is empty.
	 */
	public final void onDrawableLoaded(Drawable d, String imageURL) {

        // 检查 ImageView
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageURL);
        // This is null when no current row carries the tag, for example after scrolling, and the
        // result is then dropped.
        if (imageView != null) {
            if (d != null) {
                imageView.setImageDrawable(d);
            } else {
            	if(!imageURL.equals("")){
            		imageView.setImageResource(R.drawable.head_bg_big);
            	}
            }
        }
    }
}
