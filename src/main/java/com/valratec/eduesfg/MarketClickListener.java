package com.valratec.eduesfg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 更多 tab, row "去市场评分": opens this app's page in the installed app market.
 */
final class MarketClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	MarketClickListener( TabMoreActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + activity.getPackageName() ) );
		try
		{
			activity.startActivity( intent );
		}
		catch ( ActivityNotFoundException e )
		{
			Toast.makeText( activity, "无法打开该应用", Toast.LENGTH_SHORT ).show();
		}
	}
}
