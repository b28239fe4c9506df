package com.valratec.eduesfg;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valratec.define.ImageLoadCallback2;

final class ImageLoadCallback
    implements ImageLoadCallback2
{
    final MyInfoActivity activity;

    ImageLoadCallback(MyInfoActivity activity)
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
