/*
 * Keeps the bound service's binder in activity.service, cast to BaseWeiboAdapter, so a binder of
 * another type throws ClassCastException. A disconnect does nothing, and the field keeps the last
 * binder.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valratec.define.BaseWeiboAdapter;

final class HotWeiBoServiceConnection implements ServiceConnection {

    final HotWeiBoActivity activity;

    HotWeiBoServiceConnection(HotWeiBoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        activity.service = (BaseWeiboAdapter) service;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
    }
}
