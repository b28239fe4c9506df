/*
 * Handles each result passed to a(). It builds a dash-joined area from three parts of the result's
 * b, trims a trailing 省 from the first part and a trailing 市 from the second, and writes the area
 * to locationText. On the first launch it writes only when the first two parts differ from those
 * in the field; otherwise it writes the result. Each write shows a toast.
 */
package com.valratec.eduesfg;

import android.widget.Toast;

import com.baidu.location.a_2;
import com.baidu.location.c;

/**
 * Location callback that fills locationText as "province-city-district".
 */
public final class EditMyInfoBackLocationListener implements c
{
	final EditMyInfoActivityBack activity;

	public EditMyInfoBackLocationListener( EditMyInfoActivityBack paramEditMyInfoActivityBack )
	{
		this.activity = paramEditMyInfoActivityBack;
	}

	@Override
	public final void a( a_2 paramBDLocation )
	{
		// A null result is ignored and the field is left unchanged.
		if ( paramBDLocation != null )
		{
			StringBuffer localStringBuffer = new StringBuffer( 256 )
					.append( paramBDLocation.c() );
			// Only a result whose d() is 161 goes on; every other value returns here.
			if ( paramBDLocation.d() == 61 || paramBDLocation.d() != 161 )
				return;
			localStringBuffer.append( "\n省：" ).append( paramBDLocation.b.a )
					.append( "\n市：" ).append( paramBDLocation.b.b ).append(
							"\n区/县：" ).append( paramBDLocation.b.c ).append(
							"\naddr : " ).append( paramBDLocation.b.g );

			String s1 = paramBDLocation.b.a.toString();
			String s4 = paramBDLocation.b.b.toString();
			String s2 = paramBDLocation.b.c.toString();
			paramBDLocation.b.g.toString();
			// The last character (none if empty) is checked so that a trailing 省 or 市 can be dropped.
			String s5 = s1.substring( Math.max( s1.length() - 1, 0 ), s1.length() );
			String s6 = s4.substring( Math.max( s4.length() - 1, 0 ), s4.length() );
			if ( s5.equals( "省" ) )
			{
				// Drops only that one last character: for example, 广东省 becomes 广东, and a first
				// part that is just 省 becomes empty.
				s1 = s1.substring( 0, s1.length() - 1 );
			}
			if ( s6.equals( "市" ) )
			{
				s4 = s4.substring( 0, s4.length() - 1 );
			}

			// E.g. "广东省", "广州市" and "天河区" give "广东-广州-天河区".
			String s7 = s1 + "-" + s4 + "-" + s2;
			// firstLaunch decides between comparing with the field's current value and overwriting
			// it outright.
			if ( activity.firstLaunch == true )
			{
				String s9 = this.activity.locationText.getText().toString();
				// Only province and city are compared, so a differing district alone does not
				// overwrite the field.
				String s8 = s7.equals( "--" ) ? "" : s7.split( "\\-", -1 )[0]
						+ s7.split( "\\-", -1 )[1];

				// A field without a dash (e.g. empty) or still holding "--" counts as empty.
				String s10 = !s9.contains( "-" ) ? "" : s9.split( "\\-", -1 )[0]
						+ s9.split( "\\-", -1 )[1];
				// For example, result "广东-广州-天河区" against field "广东-广州-越秀区" gives 广东广州 on both
				// sides, so the field keeps 越秀区 and no toast shows. An all-empty result "--"
				// against an empty field also matches, so nothing is written.
				if ( !( s8.equals( s10 ) ) )
				{
					this.activity.locationText.setText( s7 );

					Toast.makeText(
							activity,
							("已自动填写地点:" + s7 + "您也可以点击手动修改地址"),
							Toast.LENGTH_LONG ).show();
				}
			}
			else
			{
				if ( !( s7.equals( "" ) ) )
				{
					this.activity.locationText.setText( s7 );
					Toast.makeText(
							activity,
							("已自动填写地点:" + s7 + "您也可以点击手动修改地址"),
							Toast.LENGTH_LONG ).show();
				}
			}
		}
	}
}
