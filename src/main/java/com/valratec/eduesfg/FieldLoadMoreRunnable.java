/*
 * Runs on a worker thread to fetch the next page of field tags after the last shown item, then
 * reports the outcome to activity.loadHandler as one message whose obj is the parsed list,
 * "error_over" or "error". The shared activity fields response, refreshing and loadFailed are
 * written here and read again below to pick the message.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

/**
 * Loads the next page, using the id of the last item as tid. Items must be non-empty, because
 * get(-1) throws. activity.loadHandler must already be set.
 */
final class FieldLoadMoreRunnable implements Runnable
{
	final FieldListSelectActivity activity;
	FieldLoadMoreRunnable(
			FieldListSelectActivity activity
			)
	{
		 this.activity = activity;
	}
	@Override
	public final void run() {
		
		
			int count2 = activity.items.size();
			BlogItem tmpblog = (BlogItem)activity.items.get(count2-1);
			String tid = tmpblog.getId();
			List infolist = null;
			try
			{
				// Cleared first so that a thrown download leaves "" rather than an older answer,
				// which then reports "error" instead of matching the no-more-data text.
				activity.response="";
				activity.refreshing = true;
				activity.response = FieldListSelectActivity.downloadString("http://www.learnhub.example/webservice/sns.ashx?type=gettaglist&tid="+ tid + "&count=50");
		
				// An empty body is a failure without parsing; a null parse result is also a
				// failure.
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
				// Any exception from the download or the parse ends here.
				activity.loadFailed = true;
			}
			
			if(activity.loadFailed == true)
			{
				// No more data ends paging with what 513, which removes the footer. A good page
				// keeps what 1, so it is appended rather than replacing the list.
				if(activity.response.equals("{\"count\":\"0\"}"))
		        {
					Message mm = activity.loadHandler.obtainMessage(1, 1, 1, "error_over");
					mm.what = 513;
					activity.loadHandler.sendMessage(mm);
		        }
				else
				{
					Message mm = activity.loadHandler.obtainMessage(1, 1, 1, "error");
					activity.loadHandler.sendMessage(mm);
				}
		            
			}
			else
			{
				// On success obj carries the list.
				Message mm = activity.loadHandler.obtainMessage(1, 1, 1, infolist);
				activity.loadHandler.sendMessage(mm);
			}
		
		
	}
}
