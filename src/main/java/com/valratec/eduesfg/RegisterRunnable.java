/*
 * This is a Thread subclass, so the caller must start() it; run() then calls
 * RegisterActivity.register on that new thread.
 */
package com.valratec.eduesfg;

/**
 * Runs the register request off the UI thread; phone and qq are collected but not sent.
 */
final class RegisterRunnable extends Thread {
	final RegisterActivity activity;
	private final String password, email, phone, qq, nickname;

	RegisterRunnable(RegisterActivity activity, String password, String email, String phone, String qq, String nickname) {
		this.activity = activity;
		this.password = password;
		this.email = email;
		this.phone = phone;
		this.qq = qq;
		this.nickname = nickname;
	}

	@Override
	public final void run() {
		// The arguments go in the order password, email, nickname.
		activity.register(password, email, nickname);
	}
}
