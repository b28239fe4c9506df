/*
 * Walks the guide screen: the close button stays hidden until the third dot is tapped, and tapping
 * the button then finishes the activity.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewActivityTest {

	@Test
	public void lastPageShowsTheButtonThatClosesTheGuide() {
		// visible() goes beyond setup() and attaches the window, so visibility changes apply to a
		// shown screen.
		ScrollViewActivity activity = Robolectric.buildActivity(ScrollViewActivity.class).setup().visible().get();
		View button = activity.findViewById(R.id.BtnGuide);
		assertEquals(View.GONE, button.getVisibility());
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.llayout);
		dots.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertTrue(activity.isFinishing());
	}
}
