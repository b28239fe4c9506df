// Stand-in for the Beem XMPP client service (no registry serves it): the facade a bound BeemService
// hands out (IXmppFacade's place), from the chat manager and roster to connect and log in.
package com.beem.project.beem.service.a;

import android.os.RemoteException;

public interface ae {
	/** The chat manager of the logged-in account. */
	j a() throws RemoteException;

	/** The account's roster. */
	y b() throws RemoteException;

	/** Opens the connection to the chat server; the message of the RemoteException tells why not. */
	void c() throws RemoteException;

	/** Logs the account in, registering it on the server at its first login. */
	void d() throws RemoteException;

	/** Whether the account is logged in. */
	boolean e() throws RemoteException;
}
