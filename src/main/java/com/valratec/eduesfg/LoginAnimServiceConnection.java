/*
 * Links the bound service to the login task: on connect it stores af.a(service) in boundService
 * and passes it to the task.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.beem.project.beem.service.a.ae;
import com.beem.project.beem.service.a.af;

final class LoginAnimServiceConnection implements ServiceConnection {
    final LoginAnim activity;
    
    public LoginAnimServiceConnection(LoginAnim loginAnim){
        activity=loginAnim;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.boundService = af.a(service);

        // Executes only while PENDING, since an AsyncTask runs once and a repeated execute after a
        // reconnect would throw IllegalStateException.
        if (activity.loginTask.getStatus() == AsyncTask.Status.PENDING) {
            activity.loginTask = activity.loginTask.execute(new ae[] {activity.boundService});
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Cleared so no stale reference to the lost service remains.
        activity.boundService = null;
    }
}
