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

	ItemToggleListener( FieldListSelectActivity paramFieldListSelectActivity )
	{
		this.activity = paramFieldListSelectActivity;
	}

	@Override
	public final void onItemClick( AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong )
	{
		BlogItem localBlogItem = (BlogItem) ( (ListView) paramAdapterView )
				.getItemAtPosition( paramInt );
		String str1 = localBlogItem.getName();
		CheckBox localCheckBox = (CheckBox) paramView
				.findViewById( R.id.tapicitem_select_cb );
		// The checkbox state decides the action, and the tap flips it.
		if ( localCheckBox.isChecked() )
		{
			localCheckBox.setChecked( false );
			localBlogItem.setSelectState( "" );
			// Removal goes through the iterator, which allows removal during the loop; every entry
			// equal to the name is dropped.
			Iterator localIterator2 = this.activity.selectedTags.iterator();
			while ( true )
			{
				if ( !( localIterator2.hasNext() ) )
				{
					this.activity.adapter.notifyDataSetChanged();
					return;
				}
				String str3 = (String) localIterator2.next();
				if ( !( str3.equals( str1 ) ) )
					continue;
				localIterator2.remove();
			}

		}
		else
		{
			localCheckBox.setChecked( true );
			localBlogItem.setSelectState( "selected" );
			// The name is added only when containsTag returns false.
			if ( !FieldListSelectActivity.containsTag( activity, str1 ) )
				this.activity.selectedTags.add( str1 );
			// 将tag加入到已选择区
			this.activity.adapter.notifyDataSetChanged();
		}

	}

}
