/*
 * Shows a short toast on click telling the user to tap outside the window to close it; the click
 * itself does not close anything.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class CloseHintClickListener implements View.OnClickListener
{
	final ExitFromSettingsActivity activity;

	CloseHintClickListener( ExitFromSettingsActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )
	{
		Toast.makeText( this.activity.getApplicationContext(),
				"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT ).show();
	}
}
