/*
 * Timer task that, when it fires, resets the static FunClassActivity.isExit flag to false and sets
 * hasTask to true.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class ExitTimerTask extends TimerTask{

	final FunClassActivity activity;
	ExitTimerTask(
			FunClassActivity activity
			)
	{
		this.activity = activity;
	}
	@Override
	public final  void run() {
		FunClassActivity.isExit = false;
		FunClassActivity.hasTask = true;
	}
}
