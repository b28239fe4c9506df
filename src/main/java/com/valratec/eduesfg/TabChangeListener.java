/*
 * Tab switch handler. It first resets every tab's background and state, then highlights the
 * selected one and records its index in BeemApplication.currentTab. Opening tab 1 clears the chat
 * new-message flag, and opening tab 0 clears the main one, which matches the tabs used by
 * MainMessageHandler.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.TabHost;

import com.beem.project.beem.BeemApplication;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final ValraTecActivity activity;

	TabChangeListener(ValraTecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// All tabs are reset before highlighting, so exactly one tab appears selected.
		for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
			View localView = activity.tabHost.getTabWidget().getChildAt(i);
			localView.findViewById(R.id.tabitem).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bottom_tab_bg_r));
			activity.resetTab(i);
		}
		activity.highlightTab(activity.tabHost.getCurrentTab());
		//切换页面
		BeemApplication.currentTab = activity.tabHost.getCurrentTab(); //记录下当前选中的标签
		if (BeemApplication.currentTab == 1) {
			ValraTecActivity.setChatNewMessage(false);
		} else if (BeemApplication.currentTab == 0) {
			ValraTecActivity.setMainNewMessage(false);
		}
	}
}
