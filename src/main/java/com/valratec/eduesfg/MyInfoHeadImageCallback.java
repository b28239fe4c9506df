/*
 * Image-loader callback for MyInfoActivity. When the loader delivers a bitmap, it is set on the
 * ImageView passed alongside it, so the loader chooses the target view, not this class.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.define.ImageLoaderCallback;

final class MyInfoHeadImageCallback
    implements ImageLoaderCallback
{
    final MyInfoActivity activity;

    MyInfoHeadImageCallback(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * A null view or bitmap leaves the current image in place. nposition is not used.
     */
    public final void onImageLoaded(Integer nposition, Bitmap bitmap, ImageView imageview)
    {
        if (imageview != null && bitmap != null)
        {
            imageview.setImageBitmap(bitmap);
        }
    }
}
