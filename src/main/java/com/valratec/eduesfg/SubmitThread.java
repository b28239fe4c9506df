/*
 * Runs the activity's postSuggestion off the UI thread, reaching the activity through the listener
 * that started it.
 */
package com.valratec.eduesfg;

final class SubmitThread extends Thread
{
	final SubmitClickListener listener;

	SubmitThread( SubmitClickListener listener )
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.activity.postSuggestion();
	}
}
