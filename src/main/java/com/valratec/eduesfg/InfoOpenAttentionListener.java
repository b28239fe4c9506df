/*
 * Opens AttentionActivity for the profile being viewed by passing activity.targetUserId under the
 * KEY_USERID extra, so the target screen reads the user from that key.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class InfoOpenAttentionListener implements View.OnClickListener {
 final InfoActivity activity;

 InfoOpenAttentionListener(InfoActivity infoActivity) {
    super();
    activity = infoActivity;
  }

  public final void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(activity, AttentionActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_USERID", activity.targetUserId);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
