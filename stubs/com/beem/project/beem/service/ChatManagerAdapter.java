// Stand-in for the Beem XMPP client service (no registry serves it): the chat manager over the
// connection's chat messages: one chat per peer's bare JID; a peer's first message opens one.
package com.beem.project.beem.service;

import android.os.RemoteException;
import android.util.Log;

import com.beem.project.beem.service.a.g;
import com.beem.project.beem.service.a.j;
import com.beem.project.beem.service.a.m;
import com.beem.project.beem.service.a.p;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

final class ChatManagerAdapter implements j, StanzaListener {
	private final XmppFacade facade;
	private final Map<String, ChatAdapter> chats = new ConcurrentHashMap<>();
	private final List<m> listeners = new CopyOnWriteArrayList<>();

	ChatManagerAdapter(XmppFacade facade) {
		this.facade = facade;
	}

	@Override
	public g a(Contact contact) {
		return chats.get(contact.a());
	}

	@Override
	public g a(Contact contact, p listener) throws RemoteException {
		ChatAdapter chat = chat(contact, true);
		chat.a(listener);
		return chat;
	}

	@Override
	public void a(m listener) {
		listeners.add(listener);
	}

	@Override
	public void b(g chat) {
	}

	@Override
	public void b(m listener) {
		listeners.remove(listener);
	}

	private synchronized ChatAdapter chat(Contact contact, boolean locally) throws RemoteException {
		ChatAdapter chat = chats.get(contact.a());
		if (chat == null) {
			chat = new ChatAdapter(facade, contact);
			chats.put(contact.a(), chat);
			for (m listener : listeners) {
				listener.a(chat, locally);
			}
		}
		return chat;
	}

	@Override
	public void processStanza(Stanza stanza) {
		org.jivesoftware.smack.packet.Message in = (org.jivesoftware.smack.packet.Message) stanza;
		Message message = new Message(String.valueOf(in.getTo()), 200);
		message.from = in.getFrom().toString();
		message.a(in.getBody() == null ? "" : in.getBody());
		DelayInformation delay = DelayInformation.from(in);
		if (delay != null) {
			message.timestamp = delay.getStamp();
		}
		try {
			chat(new Contact(message.from), false).receive(message);
		} catch (RemoteException e) {
			Log.w("BeemService", e);
		}
	}
}
