package com.valratec.eduesfg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost keeps the tab indicators outside the TabWidget (and starts no tab content); the app reads
 * its new-message dots through getTabWidget().getChildAt(i), so this shadow moves each indicator into the widget.
 */
@Implements(TabHost.class)
public class TabStripShadow extends ShadowTabHost {
	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
		((ViewGroup) indicator.getParent()).removeView(indicator);
		getTabWidget().addView(indicator);
	}
}
