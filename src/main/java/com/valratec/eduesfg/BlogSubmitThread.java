/*
 * Runs WriteBlogActivity.publishPost off the UI thread for BlogSubmitClickListener.
 */
package com.valratec.eduesfg;

final class BlogSubmitThread extends Thread
{
	final BlogSubmitClickListener listener;
	BlogSubmitThread(BlogSubmitClickListener listener)
	{
		this.listener=listener;
	}
  @Override
public void run()
  {
    listener.activity.publishPost();
  }
}
