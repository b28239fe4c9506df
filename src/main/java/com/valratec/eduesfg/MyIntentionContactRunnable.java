/*
 * Loads the saved intention record for MyIntentionActivity's userId. run fetches getusercontact
 * with fetchUrl and lets parseContacts fill the activity's fields. No message carries an object,
 * so the data reaches the UI only through those fields.
 */
package com.valratec.eduesfg;

import android.os.Message;

/**
 * Runs off the UI thread and reports only through messages to MyIntentionActivity.handler.
 */
final class MyIntentionContactRunnable
  implements Runnable
{
  /**
   * Supplies userId, and parseContacts writes its fields from this worker thread.
   */
  final MyIntentionActivity activity;

  MyIntentionContactRunnable(MyIntentionActivity paramMyIntentionActivity)
  {
    this.activity = paramMyIntentionActivity;
  }

  @Override
  public final void run()
  {
    // Stays true unless the reply is non-empty and parseContacts accepts it. Any exception also
    // keeps it true.
    boolean failed = true;
    Message localMessage1 = new Message();
    // Sent before the request, so the handler hears of the fetch even when it later fails.
    localMessage1.what = 665;
    MyIntentionActivity.handler.sendMessage(localMessage1);
    // Non-null from the start, so the count-0 comparison works when fetchUrl throws.
    String response = "";
    try
    {
      String url = "http://www.service.example/webservice/sns.ashx?type=getusercontact&userid=" + this.activity.userId;
      response = MyIntentionActivity.fetchUrl(url);
      if (!response.equals(""))
      {
        if (this.activity.parseContacts(response))
          failed = false;
      }
    }
    catch (Exception localException)
    {
      // a failed request is reported as a failure below
    }
    if (failed)
    {
      // An empty contact list reply sends the same 769 as every other failure.
      if (response.equals("{\"count\":\"0\"}"))
      {
        Message localMessage3 = new Message();
        localMessage3.what = 769;
        MyIntentionActivity.handler.sendMessage(localMessage3);
        return;
      }
      Message localMessage2 = new Message();
      localMessage2.what = 769;
      MyIntentionActivity.handler.sendMessage(localMessage2);
      return;
    }
    // Only a reply that parseContacts accepted reaches here.
    Message localMessage4 = new Message();
    localMessage4.what = 768;
    MyIntentionActivity.handler.sendMessage(localMessage4);
  }
}
