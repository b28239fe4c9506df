// Stand-in for the Beem XMPP client service (no registry serves it): a chat peer, by bare JID and
// the resource chosen to write to ("" for none).
package com.beem.project.beem.service;

public class Contact {
	private final String jid;
	private String res;

	public Contact(String jid) {
		int slash = jid.indexOf('/');
		this.jid = slash < 0 ? jid : jid.substring(0, slash);
		res = slash < 0 ? "" : jid.substring(slash + 1);
	}

	public String a() {
		return jid;
	}

	public String b() {
		return res;
	}

	public void c(String res) {
		this.res = res;
	}

	/** The JID to write to: with the chosen resource when there is one. */
	public String d() {
		return res == null || res.isEmpty() ? jid : jid + "/" + res;
	}
}
