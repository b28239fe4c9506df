package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class MoreClassItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MoreClassActivity activity;

    MoreClassItemClickListener(MoreClassActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only position 0 opens HelpActivity, with an empty KEY_RECORD extra. Every other position
     * only logs.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ListView listview = (ListView)adapterview;
        switch (i)
        {
            case 0:
                Intent intent = new Intent();
                intent.setClass(activity, com.valratec.eduesfg.HelpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RECORD", "");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            default:
                break;
        }
        // Runs for every position. getItemAtPosition(i) must be non-null or toString throws.
        Log.v("Test", (new StringBuilder("id = ")).append(l).append("(").append(listview.getItemAtPosition(i).toString()).append(")").toString());
    }
}
