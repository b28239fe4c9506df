/*
 * Selection listener whose two callbacks are empty, so selecting or clearing a row has no effect;
 * the stored activity reference is never read.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

final class FunClassSelectListener implements AdapterView.OnItemSelectedListener {

    final FunClassActivity activity;

    FunClassSelectListener(FunClassActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int pos, final long id) {
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
