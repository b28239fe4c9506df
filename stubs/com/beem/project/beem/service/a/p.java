// Stand-in for the Beem XMPP client service (no registry serves it): listener of the messages that
// arrive on a chat (IMessageListener's place); called on the connection's thread.
package com.beem.project.beem.service.a;

import android.os.RemoteException;

import com.beem.project.beem.service.Message;

public interface p {
	void a(g chat, Message message) throws RemoteException;
}
