/*
 * Opens FanceActivity for the profile being viewed by passing activity.targetUserId under the
 * KEY_USERID extra, the same key AttentionActivity receives.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class InfoOpenFanceListener implements View.OnClickListener {
  final InfoActivity activity;

  InfoOpenFanceListener(InfoActivity infoActivity) {
    super();
    activity = infoActivity;
   }

  public final void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(activity, FanceActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_USERID", activity.targetUserId);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
