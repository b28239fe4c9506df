// Stand-in for the Beem XMPP client service (no registry serves it): listener of the chats the chat
// manager creates (IChatManagerListener's place): locally true for a chat this side opened,
// false for one opened by a peer's first message, which the chat's listeners get right after.
package com.beem.project.beem.service.a;

import android.os.RemoteException;

public interface m {
	void a(g chat, boolean locally) throws RemoteException;
}
