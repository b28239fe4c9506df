// Stand-in for the Beem XMPP client service (no registry serves it): the binder side of the facade;
// a(IBinder) turns what BeemService.onBind returned into the facade (ae).
package com.beem.project.beem.service.a;

import android.os.Binder;
import android.os.IBinder;

public abstract class af extends Binder implements ae {
	public static ae a(IBinder binder) {
		// Unlike an AIDL Stub.asInterface, which wraps a binder from another process in a proxy,
		// this only casts, so it works only when the service runs in the app's own process.
		return (ae) binder;
	}
}
