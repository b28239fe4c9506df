/*
 * Receives a loaded bitmap for the full-size image view and fits it to the screen. The bitmap is
 * shown and stored, scaled to the width and centred, and then the activity's matrix is applied and
 * bounds-checked. A null bitmap shows the head_bg_big drawable unless the image address is empty,
 * in which case the view is left as it is.
 */
package com.valratec.eduesfg;

import android.graphics.Bitmap;

import com.valratec.util.image.loader.BitmapLoadCallback;

final class ImageBigViewBitmapCallback implements BitmapLoadCallback {

    final ImageBigViewActivity activity;

    ImageBigViewBitmapCallback(ImageBigViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            activity.imageView.setImageBitmap(bitmap);
            activity.bitmap = bitmap;
            activity.fitToWidth();
            activity.centerImage();
            // mode is set to 2 around each matrix apply and bounds check and set back to 0
            // afterwards.
            activity.mode = 2;
            activity.imageView.setImageMatrix(activity.matrix);
            activity.checkBounds();
            activity.mode = 0;
            activity.mode = 2;
            activity.imageView.setImageMatrix(activity.matrix);
            activity.checkBounds();
            activity.mode = 0;
        } else if (!activity.bigImageUrl.equals("")) {
            activity.imageView.setImageResource(R.drawable.head_bg_big);
        }
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final String url) {
        if (bitmap != null) {
            activity.bitmap = bitmap;
            activity.imageView.setImageBitmap(bitmap);
            activity.fitToWidth();
            activity.centerImage();
            activity.mode = 2;
            activity.imageView.setImageMatrix(activity.matrix);
            activity.checkBounds();
            activity.mode = 0;
            activity.mode = 2;
            activity.imageView.setImageMatrix(activity.matrix);
            activity.checkBounds();
            activity.mode = 0;
        } else if (!url.equals("")) {
            activity.imageView.setImageResource(R.drawable.head_bg_big);
        }
    }
}
