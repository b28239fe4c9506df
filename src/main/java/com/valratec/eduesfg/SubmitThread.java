package com.valratec.eduesfg;

/**
 * Runs FeedBackActivity.postSuggestion on its own thread.
 */
final class SubmitThread extends Thread
{
	final SubmitClickListener listener;

	SubmitThread( SubmitClickListener paramSubmitClickListener )
	{
		this.listener = paramSubmitClickListener;
	}

	@Override
	public final void run()
	{
		listener.activity.postSuggestion();
	}
}
