/*
 * Timer task that clears WeiBoRecommendActivity.loadedFlag and sets busyFlag; both are static, so
 * the change holds for every instance.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class RecommendResetTask extends TimerTask
{

    RecommendResetTask(WeiBoRecommendActivity activity)
    {
        super();
    	this.activity = activity;
    }

    public final void run()
    {
    	WeiBoRecommendActivity.loadedFlag = false;
    	WeiBoRecommendActivity.busyFlag = true;
    }

    final WeiBoRecommendActivity activity;
}
