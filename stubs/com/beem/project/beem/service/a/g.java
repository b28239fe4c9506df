// Stand-in for the Beem XMPP client service (no registry serves it): one chat with one peer (IChat's place).
package com.beem.project.beem.service.a;

import android.os.RemoteException;

import com.beem.project.beem.service.Message;

public interface g {
	/** Marks the chat as shown on screen (true) or not. */
	void a(boolean open) throws RemoteException;

	/** Whether the chat is shown on screen. */
	boolean c() throws RemoteException;

	void a(p listener) throws RemoteException;

	void b(p listener) throws RemoteException;

	/** Sends the message to its recipient as an XMPP chat message. */
	void a(Message message) throws RemoteException;
}
