// Stand-in for the Beem XMPP client service (no registry serves it): the chat manager (IChatManager's
// place): one chat per peer's bare JID, and listeners told of every chat that is created.
package com.beem.project.beem.service.a;

import android.os.RemoteException;

import com.beem.project.beem.service.Contact;

public interface j {
	/** The open chat with the contact, or null. */
	g a(Contact contact) throws RemoteException;

	/** The chat with the contact (created if need be), with the listener added. */
	g a(Contact contact, p listener) throws RemoteException;

	void a(m listener) throws RemoteException;

	/** Clears the chat's notification; the stand-in shows none. */
	void b(g chat) throws RemoteException;

	void b(m listener) throws RemoteException;
}
