/*
 * Each Timer firing runs checkNewMessages on the Timer's own thread, so its network calls stay off
 * the main thread.
 */
package com.valratec.service;

import java.util.TimerTask;

/**
 * MainService's poll, run on its timer thread.
 */
final class NewMessageTask extends TimerTask {
	final MainService service;

	NewMessageTask(MainService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.checkNewMessages();
	}
}
