/*
 * Keeps MainService running. When boot completes it starts the service, and on each time-tick
 * broadcast it looks through the running services and starts MainService if its class name is not
 * among them.
 */
package com.valratec.eduesfg;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beem.project.beem.BeemApplication;
import com.valratec.service.MainService;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) { 
                       // 启动service 
        	Intent newIntent = new Intent("android.intent.action.RUN");
			newIntent.setClass(context, MainService.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startService(newIntent);
		}
		
		else if(intent.getAction().equals("android.intent.action.TIME_TICK")) {
			boolean bRunning = false;
            ActivityManager manager = (ActivityManager) BeemApplication.b.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service. The loop keeps scanning after a
            // match, which only sets the flag again.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("com.valratec.service.MainService".equals(service.service.getClassName())) {
                            bRunning = true;
                    }
            }
			// startService is called only when no running entry matched the class name.
			if (bRunning == false)
           {
                   Intent i = new Intent(context, MainService.class);
                   context.startService(i);
		   }
		   return;
		}
	}
}
