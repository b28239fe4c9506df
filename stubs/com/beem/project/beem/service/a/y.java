// Stand-in for the Beem XMPP client service (no registry serves it): the account's roster (IRoster's place).
package com.beem.project.beem.service.a;

import android.os.RemoteException;

import com.beem.project.beem.service.Contact;

public interface y {
	/** The roster's contact with that bare JID, or null when it is not in the roster. */
	Contact b(String jid) throws RemoteException;

	void a(z listener) throws RemoteException;

	void b(z listener) throws RemoteException;
}
