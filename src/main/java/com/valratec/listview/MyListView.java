/*
 * A header row with a spinner and a tip sits above the rows and is hidden by a negative top
 * padding. onTouchEvent tracks a drag that starts while row 0 is the first visible row, moves the
 * header by a third of the drag and picks one of four states; letting go in RELEASE_TO_REFRESH
 * enters REFRESHING and calls the listener. Every touch is still passed on to ListView.
 */
package com.valratec.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的ListView. Pulling the first row down past the header and letting go calls the
 * OnLoadMoreListener; the header then shows until onRefreshComplete or setListAdapter is called. The
 * load-more footer is added by the screens (addFooterView). The adapters report the first visible
 * row through setFirstVisibleItem, since they own the list's OnScrollListener.
 */
public class MyListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** the header follows a third of the finger's way */
	private static final int RATIO = 3;

	private final LinearLayout headView;
	private final TextView tipsText;
	private final ProgressBar progressBar;
	private final int headHeight;
	private int state;
	private int firstItemIndex = 0;
	private boolean recording = false;
	private int startY;
	private OnLoadMoreListener refreshListener;
	private ListViewListener scrollListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		tipsText = new TextView(context);
		headView.addView(progressBar);
		headView.addView(tipsText);
		// Measured once with an unspecified size; headHeight is the height hidden while the header
		// is DONE.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		// Added as a non-selectable header, so it takes position 0 and the adapter's rows start at
		// 1.
		addHeaderView(headView, null, false);
		showState(DONE);
	}

	private void showState(int newState) {
		state = newState;
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE_TO_REFRESH) {
			tipsText.setText("松开刷新");
		} else if (state == REFRESHING) {
			tipsText.setText("正在刷新...");
			headView.setPadding(0, 0, 0, 0);
		} else {
			tipsText.setText("下拉刷新");
			if (state == DONE) {
				// PULL_TO_REFRESH and RELEASE_TO_REFRESH leave the padding to onTouchEvent, which
				// sets it from the drag.
				headView.setPadding(0, -headHeight, 0, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The start point is taken on the first DOWN or MOVE seen while the first visible row
			// is 0, so a drag begun mid-list starts counting once the top is reached.
			if (!recording && firstItemIndex == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// Example with headHeight 60: a 240 px drag gives pull 80, above 60, so
				// RELEASE_TO_REFRESH with top padding 20; a 90 px drag gives pull 30,
				// PULL_TO_REFRESH with padding -30; an upward drag gives DONE.
				int pull = (y - startY) / RATIO;
				showState(pull > headHeight ? RELEASE_TO_REFRESH : pull > 0 ? PULL_TO_REFRESH : DONE);
				if (state != DONE) {
					headView.setPadding(0, pull - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			// CANCEL never starts a refresh, and during REFRESHING the header stays until
			// onRefreshComplete.
			if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
				showState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onLoadMore();
				}
			} else if (state != REFRESHING) {
				showState(DONE);
			}
			break;
		}
		// Every event still reaches ListView, so scrolling keeps working while the header moves.
		return super.onTouchEvent(event);
	}

	/**
	 * Has to be fed from the list's scroll callback; with a stale value the pull can start away
	 * from the top or never start.
	 */
	public void setFirstVisibleItem(int firstVisibleItem) {
		firstItemIndex = firstVisibleItem;
	}

	public void setRefreshListener(OnLoadMoreListener listener) {
		refreshListener = listener;
	}

	public void setScrollListener(ListViewListener listener) {
		scrollListener = listener;
	}

	public void onRefreshComplete() {
		showState(DONE);
	}

	/** Sets the adapter and closes the header, as after a refresh. */
	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
		onRefreshComplete();
	}
}
