/*
 * Implements both selection callbacks for MoreClassActivity with empty bodies, so selecting an
 * item or clearing the selection has no effect.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;

final class MoreClassItemSelectedListener
    implements AdapterView.OnItemSelectedListener
{
    final MoreClassActivity activity;

    MoreClassItemSelectedListener(MoreClassActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
