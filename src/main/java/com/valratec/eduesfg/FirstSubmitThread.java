/*
 * Thread that calls activity.uploadTags with the keyword string it was given, so the upload runs
 * off the caller's thread.
 */
package com.valratec.eduesfg;

final class FirstSubmitThread extends Thread
{
	private final String keyword;
	final FirstFieldListSelectActivity activity;

	FirstSubmitThread(
			FirstFieldListSelectActivity activity,
			String keyword
			)
	{		 
		this.activity = activity;
		this.keyword = keyword;
	}
	@Override
	public final void run()
	{
		activity.uploadTags(keyword);
	}
}
