/*
 * Sets a loaded bitmap on the image view handed back. The position is ignored, and a null view or
 * bitmap leaves the view untouched.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.valratec.define.ImageLoaderCallback;

final class EditMyInfoBackHeadImageCallback implements ImageLoaderCallback
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackHeadImageCallback( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded( Integer position, Bitmap bitmap, ImageView imageView )
	{
		if ( imageView != null && bitmap != null )
			imageView.setImageBitmap( bitmap );
	}
}
