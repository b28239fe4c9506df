/*
 * Click handler on MyInfoActivity that starts FanceActivity, passing the account id in a Bundle.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MyInfoFanceClickListener
    implements android.view.View.OnClickListener
{
    /**
     * Used both as the Intent's source Context and for the accountId read at click time.
     */
    final MyInfoActivity activity;

    MyInfoFanceClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens FanceActivity and passes this account's accountId as the KEY_USERID extra.
     */
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, com.valratec.eduesfg.FanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_USERID", activity.accountId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
