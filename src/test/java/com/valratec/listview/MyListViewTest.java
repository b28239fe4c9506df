/*
 * Robolectric test of MyListView's pull-to-refresh: it feeds synthetic touch sequences straight to
 * onTouchEvent and counts calls of the refresh listener. Together the steps show that a short pull
 * does not refresh, a long pull refreshes once, no new refresh starts until onRefreshComplete, and
 * a list not at its first item does not refresh.
 */
package com.valratec.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
	private int calls = 0;

	/**
	 * One pull is a down at y 0, a move to y distance and an up there, 10 ms apart; 3 px stays
	 * short of the header, while 3000 px goes well past it.
	 */
	private void pull(MyListView list, int distance) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, distance, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, distance, 0));
	}

	@Test
	public void pullPastHeaderCallsTheLastRegisteredListenerOncePerRefresh() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyListView list = new MyListView(activity, null);
		activity.setContentView(list);
		list.setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setRefreshListener(new OnLoadMoreListener() {
			public void onLoadMore() {
				calls += 100;
			}
		});
		// This second listener replaces the first, so any call of the first would push calls to
		// 100 or more.
		list.setRefreshListener(new OnLoadMoreListener() {
			public void onLoadMore() {
				calls++;
			}
		});
		pull(list, 3);
		assertEquals("a short pull only shows the header", 0, calls);
		pull(list, 3000);
		assertEquals(1, calls);
		pull(list, 3000);
		assertEquals("no second refresh before the first completes", 1, calls);
		list.onRefreshComplete();
		// A first visible item of 5 means the list is not at its top, so the same long pull must
		// not refresh.
		list.setFirstVisibleItem(5);
		pull(list, 3000);
		assertEquals("a list scrolled down does not refresh", 1, calls);
		list.setFirstVisibleItem(0);
		pull(list, 3000);
		assertEquals(2, calls);
	}
}
