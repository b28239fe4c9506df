/*
 * Drives the MyAccountActivity refresh dialog from status messages. Message 665 shows a progress
 * dialog that cannot be cancelled, 768 dismisses it, shows a short toast and calls updateViews,
 * and 769 dismisses it and shows a long toast. Other codes are ignored.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MyAccountHandler extends Handler
{
    final  MyAccountActivity activity;

    MyAccountHandler( MyAccountActivity activity)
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
            return;
        }
        if (message.what == 768)
        {
            // Relies on a 665 message arriving first, since this handler assigns progressDialog
            // only there.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "\u8D44\u6599\u5DF2\u7ECF\u66F4\u65B0!", Toast.LENGTH_SHORT).show();
            activity.updateViews();
            return;
        }
        if (message.what == 769)
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "\u62B1\u6B49,\u66F4\u65B0\u8D44\u6599\u5931\u8D25!", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            return;
        }
    }
}
