/*
 * Starts a profile refresh on click unless a load is running, using the isBusy flag that
 * InfoMessageHandler sets on 665 and clears when the load ends; otherwise it shows a wait toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class InfoRefreshClickListener implements View.OnClickListener {
 final InfoActivity activity;

 InfoRefreshClickListener(InfoActivity informationActivity) {
    super();
     activity = informationActivity;
   }

  public final void onClick(View view) {
    if (!activity.isBusy)
    	activity.refreshInfo();
    else
      Toast.makeText(activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
  }
}
