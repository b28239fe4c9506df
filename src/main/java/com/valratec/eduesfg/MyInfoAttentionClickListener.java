/*
 * Click handler that starts AttentionActivity from MyInfoActivity, handing over the activity's
 * account id in a Bundle.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 我的关注
 */
final class MyInfoAttentionClickListener
    implements android.view.View.OnClickListener
{
    /**
     * Used both as the Intent's source Context and for the accountId read at click time.
     */
    final MyInfoActivity activity;

    MyInfoAttentionClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens AttentionActivity and passes this account's accountId as the KEY_USERID extra.
     */
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, com.valratec.eduesfg.AttentionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_USERID", activity.accountId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
