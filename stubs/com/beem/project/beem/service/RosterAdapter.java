// Stand-in for the Beem XMPP client service (no registry serves it): the account's roster over Smack's
// roster; tells its listeners of the contacts' presence changes.
package com.beem.project.beem.service;

import android.os.RemoteException;
import android.util.Log;

import com.beem.project.beem.service.a.y;
import com.beem.project.beem.service.a.z;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.AbstractRosterListener;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.impl.JidCreate;

final class RosterAdapter extends AbstractRosterListener implements y {
	private final XmppFacade facade;
	private final List<z> listeners = new CopyOnWriteArrayList<>();

	RosterAdapter(XmppFacade facade) {
		this.facade = facade;
	}

	@Override
	public Contact b(String jid) throws RemoteException {
		try {
			RosterEntry entry = Roster.getInstanceFor(facade.connection()).getEntry(JidCreate.bareFrom(jid));
			return entry == null ? null : new Contact(entry.getJid().toString());
		} catch (Exception e) {
			throw XmppFacade.remote(e);
		}
	}

	@Override
	public void a(z listener) {
		listeners.add(listener);
	}

	@Override
	public void b(z listener) {
		listeners.remove(listener);
	}

	@Override
	public void presenceChanged(Presence presence) {
		for (z listener : listeners) {
			try {
				listener.a(new Contact(presence.getFrom().toString()));
			} catch (RemoteException e) {
				Log.w("BeemService", e);
			}
		}
	}
}
