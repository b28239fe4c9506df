/*
 * onBind returns null and nothing else is overridden, so starting it runs only the base Service
 * behaviour and binding yields no interface.
 */
package com.valratec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Named by WelcomeActivity and FieldListSelectActivity in intents they never send: the service exists so
 * those names resolve; it does nothing.
 */
public class ConnectService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
