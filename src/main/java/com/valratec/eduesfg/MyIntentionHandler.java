/*
 * Reports MyIntentionActivity progress and save results. Codes 665, 768 and 769 manage the
 * progress dialog, and 768 also calls refreshViews. A second, separate chain then handles 153 with
 * a duplicate warning, 256 with a toast of obj's text followed by finish, and 257 with the same
 * kind of toast while the activity stays open.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MyIntentionHandler extends Handler
{
    final  MyIntentionActivity activity;

    MyIntentionHandler( MyIntentionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 665)
        {
            activity.progressDialog = ProgressDialog.show(activity, "\u8BF7\u7A0D\u7B49...", "\u6B63\u5728\u83B7\u53D6\u6570\u636E...", true);
            activity.progressDialog.setCancelable(false);
        } else
        if (message.what == 768)
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "\u8D44\u6599\u5DF2\u7ECF\u66F4\u65B0!", Toast.LENGTH_SHORT).show();
            activity.refreshViews();
        } else
        if (message.what == 769)
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "\u62B1\u6B49,\u66F4\u65B0\u8D44\u6599\u5931\u8D25!", Toast.LENGTH_LONG).show();
        }

        // This is not an else, so this chain is checked for every message; because the codes
        // differ, at most one branch in each chain acts.
        if (message.what == 153)
        {
            activity.showDuplicateWarning();
        } else
        if (message.what == 256)
        {
            activity.hideProgress();
            // For 256 and 257, obj must be the String to show.
            String text = (String)message.obj;
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else
        if (message.what == 257)
        {
            activity.hideProgress();
            String text = (String)message.obj;
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
