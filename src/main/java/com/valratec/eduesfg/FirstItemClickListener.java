/*
 * Toggles an item's checkbox when the row is tapped and keeps activity.selectedTags in step, using
 * the item's title as the tag key. The BlogItem's select state is set to "selected" or empty to
 * match the box.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valratec.define.BlogItem;

import java.util.Iterator;

final class FirstItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FirstFieldListSelectActivity activity;
	FirstItemClickListener(
			FirstFieldListSelectActivity activity
			)
	{
		this.activity = activity;
	}
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ListView listview = (ListView)adapterview;
        BlogItem blogitem = (BlogItem)listview.getItemAtPosition(i);
        String item = blogitem.getTitle();

        CheckBox cb = ((CheckBox)view.findViewById(R.id.tapicitem_select_cb));

        if(cb.isChecked())
        {
        	cb.setChecked(false);
        	blogitem.setSelectState("");
        	// Removes every entry equal to the title, not just the first one. Removing through the
        	// iterator lets the list change while it is being walked.
        	Iterator<String> iterator = activity.selectedTags.iterator();
    		while (iterator.hasNext()) 
    		{
    			String str = (String)iterator.next();
    			if(str.equals(item))
    			{
    				iterator.remove();
    			}
    		}
        }
        else
        {
        	cb.setChecked(true);
        	blogitem.setSelectState("selected");
        	// The title is added only when containsTag reports it absent, so this path never adds
        	// a second copy of a title.
        	boolean is = activity.containsTag(item);
        	if(!is)
        	{
        		activity.selectedTags.add(item);
        	}
        }
    }
}
