/*
 * Toggles a tag in the field list when its row is tapped. The row's checkbox, the item's select
 * state and the activity's selectedTags stay in step, and the adapter is refreshed after each
 * change.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Iterator;

import com.valratec.define.BlogItem;

/*
 * 点击item事件
 */
final class ItemToggleListener implements AdapterView.OnItemClickListener
{
	final FieldListSelectActivity activity;

	ItemToggleListener( FieldListSelectActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent,
			View view, int position, long id )
	{
		BlogItem item = (BlogItem) ( (ListView) parent )
				.getItemAtPosition( position );
		String name = item.getName();
		CheckBox checkBox = (CheckBox) view
				.findViewById( R.id.tapicitem_select_cb );
		// Unchecking clears the select state to "" and removes every entry equal to the item's
		// name, not just the first one. Example: ["a","b","a"] with "a" tapped becomes ["b"].
		if ( checkBox.isChecked() )
		{
			checkBox.setChecked( false );
			item.setSelectState( "" );
			Iterator iterator = this.activity.selectedTags.iterator();
			while ( true )
			{
				// The loop ends only once the iterator has run out, so the adapter is notified
				// after all matches have been removed.
				if ( !( iterator.hasNext() ) )
				{
					this.activity.adapter.notifyDataSetChanged();
					return;
				}
				String tag = (String) iterator.next();
				if ( !( tag.equals( name ) ) )
					continue;
				iterator.remove();
			}

		}
		else
		{
			// Checking marks the item "selected", so the adapter can draw it as chosen.
			checkBox.setChecked( true );
			item.setSelectState( "selected" );
			// The name is added only when containsTag returns false.
			if ( !FieldListSelectActivity.containsTag( activity, name ) )
				this.activity.selectedTags.add( name );
			// 将tag加入到已选择区
			this.activity.adapter.notifyDataSetChanged();
		}

	}

}
