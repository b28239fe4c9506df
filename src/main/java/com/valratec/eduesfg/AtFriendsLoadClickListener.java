/*
 * Handles the friends-list load button. The first tap calls loadFriends and sets the activity's
 * changed flag. Any later tap only shows a please-wait toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class AtFriendsLoadClickListener implements View.OnClickListener {
    AtFriendsLoadClickListener(AtFriendsSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (!activity.changed) {
            activity.loadFriends();
            activity.changed = true;
        } else {
            Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
        }
    }

    final AtFriendsSelectActivity activity;
}
