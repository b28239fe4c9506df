/*
 * Taps each row of the more tab and checks which activity it starts, then checks the market row's
 * view intent.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabMoreActivityTest {

	@Test
	public void eachRowOpensItsScreen() {
		TabMoreActivity tab = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
		// rows and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] rows = { R.id.myinfo, R.id.myaccount, R.id.feedback, R.id.setting, R.id.about, R.id.help };
		Class<?>[] screens = { MyInfoActivity.class, MyAccountActivity.class, FeedBackActivity.class,
				SettingPreferenceActivity.class, AboutActivity.class, HelpActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tab.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the intent, so each pass reads only the one its own
			// click started.
			assertEquals(screens[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		}
		tab.findViewById(R.id.gomarket).performClick();
		Intent market = shadowOf(tab).getNextStartedActivity();
		// Joining action and data into one string checks both in a single assertion.
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.valratec.edu", market.getAction() + " " + market.getData());
	}
}
