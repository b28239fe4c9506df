/*
 * Reads the nickname field's text on the worker thread, so it sends whatever the box holds when
 * the thread starts running.
 */
package com.valratec.eduesfg;

/**
 * Runs login off the UI thread, using accountId, the name field's text and the activity's handler.
 */
final class OtherRegisterLoginThread extends Thread
{
  final OtherRegisterActivity activity;

  OtherRegisterLoginThread(OtherRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.login(this.activity.accountId, this.activity.nameInput.getText().toString(), this.activity.handler);
  }
}
