/*
 * Forwards each tap to MyInfoActivity.openEditInfo, which MyInfoHandler also calls when a loaded
 * profile has no voice URL.
 */
package com.valratec.eduesfg;

import android.view.View;

/**
 * 编辑个人信息详细资料
 */
final class MyInfoEditClickListener
    implements android.view.View.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoEditClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        MyInfoActivity.openEditInfo(activity);
    }
}
