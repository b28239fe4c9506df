/*
 * Repaints TabWeiBoActivity's tab bar on each tab change. Every tab item gets the normal
 * background, then the current tab gets the selected one.
 */
package com.valratec.eduesfg;

import android.widget.TabHost;

final class TabWeiBoTabChangeListener implements TabHost.OnTabChangeListener {
	final TabWeiBoActivity activity;

	TabWeiBoTabChangeListener(TabWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String arg0) {

		// Resetting all tabs first clears the previously selected one. The changed tab id argument
		// is ignored; getCurrentTab decides which tab is highlighted.
		for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
			activity.tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.tabitem).setBackgroundDrawable(
							activity.getResources().getDrawable(R.drawable.widget_button_bg_nor));
		}
		activity.tabHost
				.getTabWidget()
				.getChildAt(activity.tabHost.getCurrentTab())
				.findViewById(R.id.tabitem).setBackgroundDrawable(
						activity.getResources().getDrawable(R.drawable.widget_button_bg_sel));
	}

}
