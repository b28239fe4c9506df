/*
 * Mutable holder for one chat message, read by ChatMessageAdapter, which uses isIncoming to pick
 * the side a bubble sits on.
 */
package com.valratec.define;

/** One chat bubble: an incoming or outgoing message; sending = not yet delivered. */
public class ChatMessage {
	/**
	 * Stays 0 until setId is called.
	 */
	private long id;
	private String name, headUrl, text, date, extra;
	private boolean incoming, sending;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getHeadUrl() { return headUrl; }
	public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	/**
	 * Alias of setDate: date and time share one field, so whichever call comes last wins.
	 */
	public void setTime(String time) { this.date = time; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public boolean isIncoming() { return incoming; }
	public void setIncoming(boolean incoming) { this.incoming = incoming; }
	public boolean isSending() { return sending; }
	public void setSending(boolean sending) { this.sending = sending; }
	/**
	 * Alias of setSending; both write the same flag.
	 */
	public void setUnsent(boolean unsent) { this.sending = unsent; }
}
