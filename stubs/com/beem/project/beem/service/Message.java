// Stand-in for the Beem XMPP client service (no registry serves it): a chat message: sent with a
// recipient and body, received with the sender's JID, the body and the time it was sent.
package com.beem.project.beem.service;

import java.util.Date;

public class Message {
	final String to;
	String body = "";
	String from;
	Date timestamp = new Date();

	/** type 200 is a chat message, the only kind the app sends. */
	public Message(String to, int type) {
		// The type is not kept, unlike Beem's Message, which stores it; every message here is a
		// chat message.
		this.to = to;
	}

	public void a(String body) {
		this.body = body;
	}

	public String b() {
		return body;
	}

	public String e() {
		return from;
	}

	public Date g() {
		return timestamp;
	}
}
