package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class MyInfoRefreshClickListener
    implements android.view.View.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoRefreshClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // isLoading is true from message 665 until 768 or 769, so taps during a fetch only get a
        // toast.
        if (!activity.isLoading)
        {
            activity.reloadInfo();
            return;
        } else
        {
            Toast.makeText(activity, "\u6B63\u5728\u83B7\u53D6\u6570\u636E\u4E2D,\u8BF7\u7A0D\u540E\u64CD\u4F5C", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
