/*
 * Joins the selected tags into one space-separated string and submits it, or opens the skip dialog
 * when the joined string is empty.
 */
package com.valratec.eduesfg;

import android.view.View;

import java.util.Iterator;

final class FirstSubmitClickListener implements android.view.View.OnClickListener{
	
	final FirstFieldListSelectActivity activity;
	FirstSubmitClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) 
	{
		String taglist = "";
		Iterator<String> iterator = activity.selectedTags.iterator();
		while (iterator.hasNext()) 
		{
			String str = (String)iterator.next();
			// Example: tags a, b and c give "a b c". An empty-string tag at the front adds
			// nothing, because taglist is still empty at that point.
			if(taglist.equals(""))
			{
				taglist = str;
			}
			else
			{
				taglist = taglist + " " + str;
			}	
		}
		if(!taglist.equals(""))
		{
			activity.submitTags(taglist);
		}
		else
		{
			activity.showSkipDialog();
		}
		
	}
}
