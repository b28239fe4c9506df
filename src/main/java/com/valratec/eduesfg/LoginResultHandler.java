/*
 * Handler that reacts to login progress messages, driving the OtherRegisterActivity passed in. A
 * what of 153 shows progress and 257 hides it and toasts the message text. A what of 256 hides
 * progress, checks the session and a helper on the application context, stops two background
 * services if running, then routes the user by the stored login count. Other what values are
 * ignored.
 */
package com.valratec.eduesfg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

final class LoginResultHandler extends Handler
{
  final OtherRegisterActivity activity;

  LoginResultHandler(OtherRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 153)
    {
      this.activity.showProgress();
    }
    else if (msg.what == 256)
    {
      this.activity.dismissProgress();
      if ((this.activity.session.isReady()) && (com.beem.project.beem.utils.a_2.a(this.activity.getApplicationContext())))
      {
        // getRunningServices(30) returns at most 30 entries, so a matching service past that count
        // is not seen and not stopped.
        List services = ((ActivityManager)this.activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);
        if (LoginActivity.isServiceRunning(services, "com.valratec.service.MainService"))
          this.activity.stopService(OtherRegisterActivity.mainServiceIntent);
        if (LoginActivity.isServiceRunning(services, "com.beem.project.beem.BeemService"))
          this.activity.stopService(OtherRegisterActivity.beemServiceIntent);
        String loginCount = this.activity.preferences.getString("login_count", "");
        // An empty or "0" login_count is a first login; writing "1" sends later successful logins
        // to proceedAfterLogin instead.
        if ((loginCount.equals("")) || (loginCount.equals("0")))
        {
          // first login: remember it and let the user pick fields
          SharedPreferences.Editor editor = this.activity.preferences.edit();
          editor.putString("login_source_type", "1");
          editor.putString("login_count", "1");
          // commit() writes synchronously, so the new values are stored before the next activity
          // starts.
          editor.commit();
          Intent intent = new Intent();
          intent.setClass(this.activity, FirstFieldListSelectActivity.class);
          this.activity.startActivity(intent);
          this.activity.finish();
          return;
        }
        this.activity.proceedAfterLogin();
        return;
      }
      // Shown when either check in the condition above fails, with the same text whichever one it
      // was.
      Toast.makeText(this.activity, "用户名或密码不能为空!", Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == 257)
    {
      this.activity.dismissProgress();
      // msg.obj must hold a String for this message; any other type throws ClassCastException.
      String text = (String)msg.obj;
      Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
    }
  }
}
