/*
 * On click, joins the activity's selected tags into one string with single spaces and passes it to
 * finishWithResult.
 */
package com.valratec.eduesfg;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
	final FieldListSelectActivity activity;

	ConfirmClickListener( FieldListSelectActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		String tags = "";
		for ( String tag : this.activity.selectedTags )
		{
			// Example: tags "java" and "web" give "java web"; no selected tags give "".
			if ( tags.equals( "" ) )
				tags = tag;
			else
				tags += " " + tag;
		}
		this.activity.finishWithResult( tags );
	}
}
