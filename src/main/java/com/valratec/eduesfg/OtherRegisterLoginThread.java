package com.valratec.eduesfg;

import android.os.Handler;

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
    OtherRegisterActivity localOtherRegisterActivity = this.activity;
    String str1 = this.activity.accountId;
    String str2 = this.activity.nameInput.getText().toString();
    Handler localHandler = this.activity.handler;
    localOtherRegisterActivity.login(str1, str2, localHandler);
  }
}
