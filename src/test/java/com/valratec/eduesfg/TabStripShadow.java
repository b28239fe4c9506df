/*
 * Replaces Robolectric's TabHost behaviour for the tests. Each added tab's indicator view goes
 * into the activity's TabWidget, found by android.R.id.tabs, so widget child i is tab i. The
 * shadow keeps its own list of specs and a current index. setCurrentTab and setCurrentTabByTag
 * update both the index and the widget, then pass the tag to the registered listener. The first
 * addTab selects tab 0 without calling the listener.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * A TabHost for the tests: Robolectric's own keeps the tab indicators outside the TabWidget (and its TabActivity
 * hands out a TabHost of its own), while the app reads its new-message dots through getTabWidget().getChildAt(i).
 * Here the indicators go into the screen's TabWidget; tab content is not started (as with Robolectric's). Named in
 * src/test/resources/robolectric.properties.
 */
@Implements(TabHost.class)
public class TabStripShadow extends ShadowViewGroup {
	/**
	 * The TabHost being shadowed; its context must be an Activity for the lookup in getTabWidget.
	 */
	@RealObject
	TabHost host;
	private final List<TabHost.TabSpec> specs = new ArrayList<>();
	private TabHost.OnTabChangeListener listener;
	/**
	 * -1 until the first tab is added; in that state getCurrentTabTag returns null.
	 */
	private int current = -1;

	@Implementation
	protected TabHost.TabSpec newTabSpec(String tag) {
		// Shadow.newInstanceOf builds the TabSpec without its constructor, and the tag is set
		// through the spec's shadow.
		TabHost.TabSpec spec = Shadow.newInstanceOf(TabHost.TabSpec.class);
		((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).setTag(tag);
		return spec;
	}

	@Implementation
	protected void addTab(TabHost.TabSpec spec) {
		specs.add(spec);
		// The indicator is appended as the widget's next child, which keeps child index and tab
		// index equal as long as tabs are only added.
		getTabWidget().addView(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView());
		if (current == -1) {
			current = 0;
			getTabWidget().setCurrentTab(0);
		}
	}

	@Implementation
	protected TabWidget getTabWidget() {
		// Looked up on every call, so the activity's layout must already hold android.R.id.tabs; a
		// context that is not an Activity throws ClassCastException.
		return (TabWidget) ((Activity) host.getContext()).findViewById(android.R.id.tabs);
	}

	@Implementation
	protected void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		listener = l;
	}

	@Implementation
	protected void setCurrentTab(int index) {
		// The index must lie within the added tabs, because the listener is handed
		// getCurrentTabTag, which indexes specs.
		current = index;
		getTabWidget().setCurrentTab(index);
		if (listener != null)
			listener.onTabChanged(getCurrentTabTag());
	}

	@Implementation
	protected void setCurrentTabByTag(String tag) {
		// Every matching tag calls setCurrentTab, so with duplicate tags the last one wins and the
		// listener fires once per match; an unknown tag changes nothing.
		for (int i = 0; i < specs.size(); i++)
			if (specs.get(i).getTag().equals(tag))
				setCurrentTab(i);
	}

	@Implementation
	protected int getCurrentTab() {
		return current;
	}

	@Implementation
	protected String getCurrentTabTag() {
		return current < 0 ? null : specs.get(current).getTag();
	}

	@Implementation
	protected View getCurrentView() {
		// Tab content is never created, so there is no current view to return.
		return null;
	}
}
