/*
 * Runs WriteBlogActivity.publishPost off the UI thread for BlogPublishDialogListener.
 */
package com.valratec.eduesfg;

final class BlogPublishThread extends Thread
{
	final BlogPublishDialogListener listener;
	BlogPublishThread(BlogPublishDialogListener listener)
	{
		this.listener=listener;
	}
  @Override
public void run()
  {
    listener.activity.publishPost();
  }
}
