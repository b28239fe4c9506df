/*
 * Runs WriteCommentActivity.sendComment off the UI thread for CommentSubmitClickListener.
 */
package com.valratec.eduesfg;

final class CommentSubmitThread extends Thread
{
	final CommentSubmitClickListener listener;
	CommentSubmitThread(CommentSubmitClickListener listener)
	{
		this.listener=listener;
	}
  @Override
public void run()
  {
    listener.activity.sendComment();
  }
}
