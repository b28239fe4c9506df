/*
 * This is a Thread subclass, so the caller starts it; run() hands email, phone and qq to
 * EditMyAccountActivity.saveContact on that new thread.
 */
package com.valratec.eduesfg;

/**
 * Saves the contact fields of EditMyAccountActivity off the UI thread; saveContact reports to the handler.
 */
final class SaveAccountTask extends Thread
{
	final EditMyAccountActivity activity;
	private final String name;
	private final String email;
	private final String phone;
	private final String qq;

	SaveAccountTask( EditMyAccountActivity activity, String name, String email, String phone, String qq )
	{
		this.activity = activity;
		this.name = name;
		this.email = email;
		this.phone = phone;
		this.qq = qq;
	}

	@Override
	public final void run()
	{
		// saveContact runs on this worker thread, so it must not touch views directly.
		activity.saveContact( email, phone, qq );
	}
}
