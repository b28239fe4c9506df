/*
 * Opens EditMyAccountActivity for the MyAccountActivity's current user, passing the account id,
 * email, phone and QQ values in a Bundle, and waits for a result under request code 1. When userId
 * is empty it only shows a toast and starts nothing.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class EditMyAccountClickListener
    implements android.view.View.OnClickListener
{
    final  MyAccountActivity activity;

    EditMyAccountClickListener( MyAccountActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // An empty userId blocks editing, because the editor would receive no account to work on.
        if (activity.userId.equals(""))
        {
            Toast.makeText(activity, "\u8BF7\u5148\u91CD\u8BD5\u5237\u65B0\u60A8\u7684\u8D44\u6599", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Intent intent = new Intent();
            intent.setClass(activity, com.valratec.eduesfg.EditMyAccountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ACCOUNT", activity.userId);
            bundle.putString("KEY_EMAIL", activity.email);
            bundle.putString("KEY_PHONE", activity.tel);
            bundle.putString("KEY_QQ", activity.qq);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
            return;
        }
    }
}
