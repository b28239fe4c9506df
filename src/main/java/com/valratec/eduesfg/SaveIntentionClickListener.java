/*
 * Reads nickname and contact from the MyIntentionActivity inputs and decides how to save. An empty
 * nickname only shows a toast, and an empty contact goes to confirmWithoutContact. Otherwise
 * startSaving receives the user id, nickname, category, contact and remark.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class SaveIntentionClickListener
    implements android.view.View.OnClickListener
{
    final MyIntentionActivity activity;

    SaveIntentionClickListener(MyIntentionActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.nickname = activity.nicknameInput.getText().toString();
        activity.contact = activity.contactInput.getText().toString();
        if (activity.nickname.equals(""))
        {
            Toast.makeText(activity, "\u6635\u79F0\u4E0D\u80FD\u4E3A\u7A7A\u54E6", Toast.LENGTH_SHORT).show();
        } else
        if (!activity.nickname.equals("") && activity.contact.equals(""))
        {
            activity.confirmWithoutContact();
        } else
        {
            activity.startSaving(activity.userId, activity.nickname, activity.category, activity.contact, activity.remark);
        }
    }
}
