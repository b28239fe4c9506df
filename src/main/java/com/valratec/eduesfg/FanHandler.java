/*
 * Handler bound to a FanceActivity whose handleMessage does nothing, so messages sent to it have
 * no effect.
 */
package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/*
 * 消息处理
 */
final class FanHandler extends Handler
{
	final FanceActivity activity;

	FanHandler( FanceActivity paramFanceActivity )
	{
		this.activity = paramFanceActivity;
	}

	@Override
	public final void handleMessage( Message paramMessage )
	{
		// Every message is ignored.
	}
}
