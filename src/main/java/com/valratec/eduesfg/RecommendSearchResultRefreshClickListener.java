/*
 * Refresh button of RecommendSearchResultActivity: starts a load unless one is already marked
 * running; otherwise it shows a short busy toast.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.Toast;

final class RecommendSearchResultRefreshClickListener
  implements View.OnClickListener
{
  final RecommendSearchResultActivity activity;

  RecommendSearchResultRefreshClickListener(RecommendSearchResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    // isRefreshing blocks a second load while one is running. It is set after startLoading and
    // never cleared in this class.
    if (!this.activity.isRefreshing)
    {
      this.activity.startLoading();
      // This runs only after startLoading returns, so if startLoading throws, the flag stays clear
      // and the next tap tries again.
      this.activity.isRefreshing = true;
    }
    else
    {
      Toast.makeText(this.activity, "正在获取数据中,请稍后操作", Toast.LENGTH_SHORT).show();
    }
  }
}
