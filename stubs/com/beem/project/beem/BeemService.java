// Stand-in for the Beem XMPP client service (no registry serves it): the service the app binds for chat.
// On creation it reads the account from the default preferences: the user is account_id (the id
// the app's server gave at login) at chat.example, the password account_password; the chat
// server is at settings_key_xmpp_server:settings_key_xmpp_port (default 127.0.0.1:5222, the
// stand-in server of stubs/xmpp). Binding returns the facade (af.a turns it into ae); the login
// task (service.j) connects and logs it in.
package com.beem.project.beem;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.beem.project.beem.service.XmppFacade;

public class BeemService extends Service {
	private XmppFacade facade;

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		facade = new XmppFacade(this, prefs.getString("account_id", ""), prefs.getString("account_password", ""),
				prefs.getString("settings_key_xmpp_server", "127.0.0.1"),
				Integer.parseInt(prefs.getString("settings_key_xmpp_port", "5222")));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return facade;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		new Thread(facade::disconnect).start();
	}
}
