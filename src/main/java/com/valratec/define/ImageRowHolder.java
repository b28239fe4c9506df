/*
 * Holds one image row's view and looks up its ImageView only on the first request, then reuses it
 * on every later rebind of the recycled row.
 */
package com.valratec.define;

import android.view.View;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

/**
 * @title: 单列，每一个Image容器(ImageRowHolder)
 */
public final class ImageRowHolder {

    private View rowView;
    private ImageView imageView;

    public ImageRowHolder(View rowView) {

        this.rowView = rowView;
    }

    public final ImageView getImageView() {
    	
        if(imageView == null){
        	
           imageView = (ImageView) this.rowView.findViewById(R.id.imagerow);
        }
        return imageView;
    }
}
