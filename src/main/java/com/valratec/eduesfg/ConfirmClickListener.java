package com.valratec.eduesfg;

import android.view.View;

import java.util.ArrayList;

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
		String string = "";
		// selectedTags must be an ArrayList for this cast.
		for ( String string1 : (ArrayList<String>) this.activity.selectedTags )
		{
			// Tags are joined with single spaces, e.g. ["a","b"] gives "a b"; no tags gives "".
			if ( string.equals( "" ) )
				string = string1;
			else
				string += " " + string1;
		}
		this.activity.finishWithResult( string );
	}
}
