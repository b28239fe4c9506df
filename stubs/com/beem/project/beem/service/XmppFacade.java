// Stand-in for the Beem XMPP client service (no registry serves it): the facade BeemService binds.
// It holds one Smack TCP connection of the account <user>@chat.example to the chat server at
// host:port, without TLS (the server is on this machine), and registers the account in-band
// at its first login.
package com.beem.project.beem.service;

import android.content.Context;
import android.os.RemoteException;

import com.beem.project.beem.service.a.af;
import com.beem.project.beem.service.a.j;
import com.beem.project.beem.service.a.y;

import java.net.InetAddress;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.parts.Localpart;

public class XmppFacade extends af {
	/** The domain the app addresses its users at (ChatActivity). */
	static final String DOMAIN = "chat.example";

	private final Context context;
	private final String user;
	private final String password;
	private final String host;
	private final int port;
	private final ChatManagerAdapter chats = new ChatManagerAdapter(this);
	private final RosterAdapter roster = new RosterAdapter(this);
	private XMPPTCPConnection connection;

	public XmppFacade(Context context, String user, String password, String host, int port) {
		this.context = context;
		this.user = user;
		this.password = password;
		this.host = host;
		this.port = port;
	}

	@Override
	public j a() {
		return chats;
	}

	@Override
	public y b() {
		return roster;
	}

	@Override
	public void c() throws RemoteException {
		disconnect();
		try {
			connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(DOMAIN)
					.setHostAddress(InetAddress.getByName(host)).setPort(port).setUsernameAndPassword(user, password)
					.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
			connection.addConnectionListener(new ConnectionClosedListener(context));
			connection.addAsyncStanzaListener(chats, MessageTypeFilter.CHAT);
			Roster.getInstanceFor(connection).addRosterListener(roster);
			connection.connect();
		} catch (Exception e) {
			throw remote(e);
		}
	}

	@Override
	public void d() throws RemoteException {
		try {
			AccountManager accounts = AccountManager.getInstance(connection());
			accounts.sensitiveOperationOverInsecureConnection(true);
			try {
				accounts.createAccount(Localpart.from(user), password);
			} catch (XMPPException.XMPPErrorException e) {
				// the account exists already: the login checks the password
			}
			connection.login();
		} catch (Exception e) {
			throw remote(e);
		}
	}

	@Override
	public boolean e() {
		return connection != null && connection.isAuthenticated();
	}

	/** The connection, once c() has opened one. */
	XMPPTCPConnection connection() throws RemoteException {
		if (connection == null) {
			throw new RemoteException("not connected");
		}
		return connection;
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}

	static RemoteException remote(Exception e) {
		return new RemoteException(String.valueOf(e.getMessage()));
	}
}
