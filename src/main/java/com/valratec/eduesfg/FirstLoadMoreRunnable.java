/*
 * Fetches the next 50 tags after the last listed item and posts the outcome to
 * activity.loadHandler, which FirstLoadRunnable creates. The handler then decides how the list and
 * footer change.
 */
package com.valratec.eduesfg;

import android.os.Message;

import com.valratec.define.BlogItem;

import java.util.List;

final class FirstLoadMoreRunnable implements Runnable{

	final FirstFieldListSelectActivity activity;
	FirstLoadMoreRunnable(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void run() {
		
			int count2 = activity.items.size();
			// Needs at least one item in the list. The last item's id is sent as the tid parameter
			// of the next-page request.
			BlogItem tmpblog = (BlogItem)activity.items.get(count2-1);
			String tid = tmpblog.getId();
			List infolist = null;
			try
			{
				// Reset before the download, so if the call throws, response stays empty and is
				// not mistaken for the previous body in the check below.
				activity.response="";
				activity.response = FirstFieldListSelectActivity.downloadString("http://www.learnhub.example/webservice/sns.ashx?type=gettaglist&tid="+ tid + "&count=50");
		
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
				// A body of {"count":"0"} becomes code 513, which ends paging. Any other failure
				// keeps what 1 with the string "error", and the handler shows it as a retry or
				// no-data footer.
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
				Message mm = activity.loadHandler.obtainMessage(1, 1, 1, infolist);
				activity.loadHandler.sendMessage(mm);
			}
		
		
	}
}
