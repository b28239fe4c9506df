// Stand-in for the Beem XMPP client service (no registry serves it): one chat with one peer; sends
// over the facade's connection and hands received messages to its listeners.
package com.beem.project.beem.service;

import android.os.RemoteException;
import android.util.Log;

import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.a.p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

final class ChatAdapter implements g {
	private final XmppFacade facade;
	final Contact contact;
	private final List<p> listeners = new CopyOnWriteArrayList<>();
	private volatile boolean open;

	ChatAdapter(XmppFacade facade, Contact contact) {
		this.facade = facade;
		this.contact = contact;
	}

	@Override
	public void a(boolean open) {
		this.open = open;
	}

	@Override
	public boolean c() {
		return open;
	}

	@Override
	public void a(p listener) {
		listeners.remove(listener);
		listeners.add(listener);
	}

	@Override
	public void b(p listener) {
		listeners.remove(listener);
	}

	@Override
	public void a(Message message) throws RemoteException {
		XMPPTCPConnection connection = facade.connection();
		try {
			connection.sendStanza(connection.getStanzaFactory().buildMessageStanza()
					.ofType(org.jivesoftware.smack.packet.Message.Type.chat).to(message.to).setBody(message.body).build());
		} catch (Exception e) {
			throw XmppFacade.remote(e);
		}
		message.from = String.valueOf(connection.getUser());
	}

	void receive(Message message) {
		for (p listener : listeners) {
			try {
				listener.a(this, message);
			} catch (RemoteException e) {
				Log.w("BeemService", e);
			}
		}
	}
}
