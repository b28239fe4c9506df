// Stand-in for the Beem XMPP client service (no registry serves it): the login task. It runs on the
// facade given to execute(): connect, then log in, publishing the states 0 connecting, 1 logging
// in, 2 logged in or 3 failed, and returns TRUE or FALSE (a() then tells why).
package com.beem.project.beem.service;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.beem.project.beem.service.a.ae;

public class j extends AsyncTask {
	private String message;

	@Override
	protected Object doInBackground(Object... params) {
		ae facade = (ae) params[0];
		try {
			publishProgress(new Integer[] {0});
			facade.c();
			publishProgress(new Integer[] {1});
			facade.d();
			publishProgress(new Integer[] {2});
			return Boolean.TRUE;
		} catch (RemoteException e) {
			message = e.getMessage();
			publishProgress(new Integer[] {3});
			return Boolean.FALSE;
		}
	}

	public String a() {
		return message;
	}
}
