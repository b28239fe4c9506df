/*
 * Row click listener for TranslateActivity whose onItemClick has an empty body, so a tap on a row
 * changes nothing.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

final class TranslateItemClickListener implements AdapterView.OnItemClickListener {

    TranslateItemClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterView, View view,
                                  int index, long id) {
    }

    final TranslateActivity activity;
}
