/*
 * Runs a paged guide: MyScrollLayout holds the pages, and a row of dot ImageViews marks the
 * current page by disabling its dot. Page changes come either from the layout through onPageChange
 * or from a dot tap through onClick. Both paths go through showPage, which keeps currentPage and
 * the dot states in step. The guide button is visible only on the last page.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valratec.scrollview.MyScrollLayout;
import com.valratec.scrollview.OnPageChangeListener;

public class ScrollViewActivity extends Activity implements
View.OnClickListener,OnPageChangeListener{

	private MyScrollLayout scrollLayout;
	private ImageView[] dots;
	private int pageCount;
	private int currentPage;
	private Button guideButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrollview);
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		LinearLayout layout = (LinearLayout) findViewById(R.id.llayout);
		guideButton = (Button) findViewById(R.id.BtnGuide);

		// Needs at least as many ImageView children in the dot row as there are pages.
		pageCount = scrollLayout.getChildCount();
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			// The tag holds the page index that onClick reads back.
			dots[i].setTag(i);
		}

		currentPage = 0;
		// Assumes at least one page; with zero pages this index is out of range.
		dots[currentPage].setEnabled(false);
		scrollLayout.setOnPageChangeListener(this);
		guideButton.setVisibility(View.GONE);
		Log.v("@@@@@@", "this is in  SwitchViewDemoActivity init()");
		Log.v("@@@@@@", "this is in  SwitchViewDemoActivity onClick()");
		guideButton.setOnClickListener(new GuideClickListener(this));
	}

	private void showPage(int page) {
		// Ignores out-of-range pages and the page already shown, so dot states are never flipped
		// twice.
		if (page < 0 || page > pageCount - 1 || currentPage == page) {
			return;
		}

		dots[currentPage].setEnabled(true);
		dots[page].setEnabled(false);
		currentPage = page;
	}

	@Override
	public final void onPageChange(int page) {
		showPage(page);
		if(page==pageCount-1){
			guideButton.setVisibility(View.VISIBLE);
		}else{
			guideButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		showPage(pos);

		// Updates the dots first and then scrolls the layout to the tapped page.
		scrollLayout.scrollToPage(pos);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity.
		return true;
	}
}
