// Stand-in for the Beem XMPP client service (no registry serves it): listener of the roster
// (IRoster's listener): told when a roster contact's presence changes.
package com.beem.project.beem.service.a;

import android.os.RemoteException;

import com.beem.project.beem.service.Contact;

public interface z {
	void a(Contact contact) throws RemoteException;
}
