/*
 * Shows a fixed hint toast through the application context when topright_layout is tapped; because
 * the layout consumes that click, the tap never reaches the activity's onTouchEvent, which would
 * close the popup.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class MsgTopRightHintClickListener
    implements android.view.View.OnClickListener
{
    final MsgTopRightDialogActivity activity;

    MsgTopRightHintClickListener(MsgTopRightDialogActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Tapping inside the dialog only shows a hint toast; this listener never closes the window.
     */
    public final void onClick(View view)
    {
        Toast.makeText(activity.getApplicationContext(), "\u63D0\u793A\uFF1A\u70B9\u51FB\u7A97\u53E3\u5916\u90E8\u5173\u95ED\u7A97\u53E3\uFF01", Toast.LENGTH_SHORT).show();
    }
}
