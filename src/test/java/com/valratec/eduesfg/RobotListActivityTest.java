/*
 * Opens RobotListActivity and checks that its single row is the secretary entry and that tapping
 * the row starts TranslateActivity.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobotListActivityTest {

	@Test
	public void secretaryRowOpensTranslator() throws Exception {
		Sns.start(); // serves the secretary's picture
		RobotListActivity activity = Robolectric.buildActivity(RobotListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.searchfriendlist);
		// rows keeps only BlogItem rows, so this also shows there are no other entries.
		assertEquals(Arrays.asList("同声翻译小秘书"), Sns.rows(list, false));
		list.performItemClick(null, 0, 0);
		assertEquals(TranslateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
