/*
 * Timer task that, when it runs on the Timer's thread, clears the static
 * ValraTecActivity.exitRequested and sets taskFinished.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class ValraTecResetTask extends TimerTask
{
	final ValraTecActivity activity;
  ValraTecResetTask(ValraTecActivity activity)
  {
	  this.activity=activity;
  }
  @Override
public void run()
  {
	ValraTecActivity.exitRequested = false;
	ValraTecActivity.taskFinished = true;
  }
}
