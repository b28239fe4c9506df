/*
 * Positive-button handler of the missing-contact dialog. It starts the save with the values
 * currently held in MyIntentionActivity's fields.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;

final class MyIntentionSaveConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final MyIntentionActivity activity;

    MyIntentionSaveConfirmListener(MyIntentionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Confirming reruns startSaving with the activity's current fields, the same call the save
     * button makes.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.startSaving(activity.userId, activity.nickname, activity.category, activity.contact, activity.remark);
    }
}
