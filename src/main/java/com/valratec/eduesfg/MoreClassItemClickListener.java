/*
 * Handles taps on the MoreClassActivity list. Position 0 opens HelpActivity with an empty
 * KEY_RECORD extra, and other positions start nothing. Every tap is logged with its id and the
 * item's text.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class MoreClassItemClickListener
    implements AdapterView.OnItemClickListener
{
    final MoreClassActivity activity;

    MoreClassItemClickListener(MoreClassActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The parent is cast to ListView, so this listener works only with ListView parents.
        ListView listView = (ListView)parent;
        switch (position)
        {
            case 0:
                // The activity is started with no result expected, and the only extra is an empty
                // KEY_RECORD string.
                Intent intent = new Intent();
                intent.setClass(activity, HelpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RECORD", "");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            default:
                break;
        }
        // Runs for every position. getItemAtPosition(position) must be non-null or toString throws.
        Log.v("Test", "id = " + id + "(" + listView.getItemAtPosition(position).toString() + ")");
    }
}
