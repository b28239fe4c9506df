/*
 * Places each child one layout-width further right and pages by scrolling the layout itself.
 * onTouchEvent drags with each move and, on release, picks a page; scrollToPage clamps it, records
 * it in currentPage and starts the Scroller, which computeScroll plays out frame by frame.
 */
package com.valratec.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child is one page as wide as the layout. A drag moves the pages; on release
 * a fling goes to the next or previous page, otherwise the page showing most is snapped to.
 */
public class MyScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentPage = 0;
	private float lastX;
	private OnPageChangeListener pageChangeListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*width to (i+1)*width: at width 480 the third child covers 960 to
			// 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed) {
			// After a size change, realigns to the current page's new offset so the view does not
			// rest between pages.
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right makes lastX - x negative and scrolls left, so the content
			// follows the finger; no bounds apply mid-drag.
			scrollBy((int) (lastX - x), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getXVelocity();
			// A rightward fling faster than 600 px/s goes back a page; on the first page it falls
			// through to snapping.
			if (velocity > SNAP_VELOCITY && currentPage > 0) {
				scrollToPage(currentPage - 1);
			} else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				scrollToPage(currentPage + 1);
			} else {
				// Nearest page by rounding: scrollX 700 at width 480 gives (700 + 240) / 480 = 1.
				// Math.max avoids dividing by zero while the width is 0.
				scrollToPage((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/** Scrolls to the page (clamped to the pages there are) and tells the listener when it changes. */
	public void scrollToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// Two milliseconds per pixel, so one full 480-pixel page animates for 960 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
		// The listener hears the new page as the animation starts, and a snap back to the same
		// page stays silent.
		if (page != currentPage) {
			currentPage = page;
			if (pageChangeListener != null) {
				pageChangeListener.onPageChange(page);
			}
		}
	}
}
