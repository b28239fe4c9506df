/*
 * Loads the first page of 50 tags (tid 0) and creates the FirstLoadHandler that both this class
 * and FirstLoadMoreRunnable post to. Success and error_over are sent with code 512, so the handler
 * clears the old list and selection before showing the result.
 */
package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

final class FirstLoadRunnable implements Runnable{
	@Override
	public final void run() {
		
		Looper looper1 = Looper.myLooper();
		Looper looper2 = Looper.getMainLooper();
		
		
		
		// The handler is bound to this thread's looper when the thread has one, otherwise to the
		// main looper, and replies are handled on that looper's thread.
		if(looper1 == null)
		{
			activity.loadHandler = new FirstLoadHandler(activity,looper2);

		}
		else
		{
			activity.loadHandler = new FirstLoadHandler(activity,looper1);
		}
		
		
		activity.loadHandler.removeMessages(0);
		List infolist = null;
		try
		{
			// Reset first, so that a download that throws leaves the body empty for the
			// {"count":"0"} check below.
			activity.response = "";

			activity.response = FirstFieldListSelectActivity.downloadString("http://www.learnhub.example/webservice/sns.ashx?type=gettaglist&tid="+0+"&count=50");
			if(! activity.response.equals(""))
			{
				infolist = FirstFieldListSelectActivity.parseTagList(activity.response);
				if(infolist != null)
				{
					activity.loadFailed = false;
				}
				else
				{
					activity.loadFailed = true;
				}
			}
			else
			{
				activity.loadFailed = true;
			}
		}
		catch(Exception e)
		{
			activity.loadFailed = true;
		}
		
		if(activity.loadFailed == true)
		{
			if(activity.response.equals("{\"count\":\"0\"}"))
	        {
				Message mm = activity.loadHandler.obtainMessage(1, 1, 1, "error_over");
				mm.what = 512;
				activity.loadHandler.sendMessage(mm);
	        }
			else
			{
				// A plain error keeps what 1, so existing items are not cleared. The handler then
				// shows a retry or no-data footer depending on whether the list is empty.
				Message mm = activity.loadHandler.obtainMessage(1, 1, 1, "error");
				activity.loadHandler.sendMessage(mm);
			}
	            
		}		
		else
		{
			Message mm = activity.loadHandler.obtainMessage(1, 1, 1, infolist);
			mm.what = 512;
			activity.loadHandler.sendMessage(mm);
		}
		

	}
	
	final FirstFieldListSelectActivity activity;

	FirstLoadRunnable(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
}
