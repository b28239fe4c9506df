package com.valratec.eduesfg;

import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Loads the first page of 50 tags (tid 0) and stores the reply handler in activity.loadHandler, which
 * FieldLoadMoreRunnable reuses.
 */
final class LoadRunnable implements Runnable
{
	final FieldListSelectActivity activity;
	LoadRunnable(
			FieldListSelectActivity activity
			)
	{
		 this.activity = activity;
	}
	@Override
	public final void run() {
		// With no looper on this thread the handler is bound to the main looper, so replies are
		// handled on the UI thread.
		Looper looper1 = Looper.myLooper();
		Looper looper2 = Looper.getMainLooper();
		
		if(looper1 == null)
		{
			activity.loadHandler = new FieldLoadHandler(activity,looper2);
		}
		else
		{
			activity.loadHandler = new FieldLoadHandler(activity,looper1);
		}
		activity.loadHandler.removeMessages(0);
		List infolist = null;
		try
		{
			activity.response ="";
			activity.refreshing = true;

			activity.response = FieldListSelectActivity.downloadString("http://www.learnhub.example/webservice/sns.ashx?type=gettaglist&tid="+0+"&count=50");
			if(! activity.response.equals(""))
			{
				infolist = FieldListSelectActivity.parseFieldList(activity.response);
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
		// loadFailed is set when the load failed: an empty body, a null parse or an exception. The
		// body {"count":"0"} becomes error_over.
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
				// Keeps what 1, so the handler does not clear the items already shown.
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
}
