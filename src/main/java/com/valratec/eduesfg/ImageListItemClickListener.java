/*
 * Opens ImageBigViewActivity for a tapped image-list row and passes the row's big image address,
 * text and name as extras. Rows whose big image address is empty are ignored, and any exception
 * while launching is swallowed.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratec.define.BlogItem;

final class ImageListItemClickListener implements AdapterView.OnItemClickListener {

    final ImageListActivity activity;

    ImageListItemClickListener(ImageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The cast assumes a ListView that holds BlogItem rows.
        ListView listView = (ListView) parent;
        BlogItem item = (BlogItem) listView.getItemAtPosition(position);
        String bigImgUrl = item.getBigImg();
        String content = item.getText();
        String voiceUrl = item.getName();
        // An empty string means the row has no large image, so nothing opens; for example, bigImg
        // "" skips the launch.
        if (!bigImgUrl.equals("")) {
            try {
                Intent iteIntent = new Intent();
                iteIntent.setClass(activity, ImageBigViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_BIGIMG", bigImgUrl);
                bundle.putString("KEY_VOICEURL", voiceUrl);
                bundle.putString("KEY_TEXT", content);
                iteIntent.putExtras(bundle);
                activity.startActivity(iteIntent);
            } catch (Exception localException) {
            }
        }
    }
}
