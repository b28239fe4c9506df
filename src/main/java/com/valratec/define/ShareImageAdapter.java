package com.valratec.define;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.valratec.eduesfg.R;

import java.util.List;

/**
 * @title: ListView的适配器(ListViewImageAdapter)
 */
public final class ShareImageAdapter extends ArrayAdapter {
	
    /**
     * The callback looks up rows in this list by their URL tag.
     */
    ListView listView;
    // 缓存
    private BitmapCache imageCache;
    
	/**
	 * @param activity 上下文
	 * @param objects 数据
	 * @param listView 参照 {@link android.widget.ListView}
	 */
    public ShareImageAdapter(Activity activity, List objects, ListView listView) {
        // Resource 0 is unused because getView inflates image_row itself.
        super(activity, 0, objects);
        this.listView = listView;
        imageCache = new BitmapCache();
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {

        final Activity activity = (Activity)getContext();
        ImageRowHolder holder = null;
        if (convertView == null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.image_row, null);

            holder = new ImageRowHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ImageRowHolder) convertView.getTag();
        }

        final BlogItem item = (BlogItem) getItem(position);
        final String imageURL = item.getImageUrl();
        ImageView imageView = holder.getImageView();
        // The URL tag is how ShareImageLoadCallback finds this row. Retagging a recycled view means a
        // late result for its old URL no longer reaches it.
        imageView.setTag(imageURL);
        
        // 缓存检查
        Drawable drawable = imageCache.get(imageURL, new ShareImageLoadCallback(this));
        // Null means the image is not cached yet, and the callback supplies it later. Non-empty
        // URLs show a placeholder meanwhile. An empty URL falls through to setImageDrawable(null).
        if (drawable == null && !imageURL.equals("")) {
    		imageView.setImageResource(R.drawable.head_bg_big);
    		Log.e("Adapter", "null");
    		
		} else {
			imageView.setImageDrawable(drawable);
		}
        return(convertView);
    }
}
