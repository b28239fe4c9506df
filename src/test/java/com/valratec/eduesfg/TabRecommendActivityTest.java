/*
 * Checks the recommended-users list of TabRecommendActivity against the Sns server. With 21 other
 * users registered, the first page shows 20 with the newest registration first, and one tap on the
 * footer's load-more adds the last one. A further tap ends in the all-loaded toast and removes the
 * footer. A second test shows that a user whose area is a province with an empty city is still
 * listed, with its tag shown.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabRecommendActivityTest {

	@Before
	public void users() throws Exception {
		// 我 is registered and made the current user, so the 21 classmates registered next are the
		// ones recommended: two pages give 21 rows in all, not 22.
		Sns.start();
		Sns.loginAs(Sns.register("我"));
		for (int i = 1; i <= 21; i++)
			Sns.register("同学" + i);
	}

	@Test
	public void pagesThroughRecommendedUsers() throws Exception {
		TabRecommendActivity activity = Robolectric.buildActivity(TabRecommendActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.recommendfriendlist);
		Sns.waitFor(() -> Sns.rows(list, false).size() == 20);
		// Newest first: 同学21, registered last, heads the list, and 同学1 ends up at index 20 after
		// the second page.
		assertEquals("同学21", Sns.rows(list, false).get(0));

		activity.footerView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> Sns.rows(list, false).size() == 21);
		assertEquals("同学1", Sns.rows(list, false).get(20));

		activity.footerView.findViewById(R.id.loadMorelayout).performClick();
		Sns.waitFor(() -> "全部数据已经加载完成!".equals(ShadowToast.getTextOfLatestToast()));
		// Once everything is loaded, the footer view is taken off the list.
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aProvinceOnlyAreaShowsNoCity() throws Exception {
		// a location fix with no city gives 广东--
		Sns.get("setusertag", "userid", Sns.register("外省人"), "tags", "英语", "area", "广东--");
		TabRecommendActivity activity = Robolectric.buildActivity(TabRecommendActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.recommendfriendlist);
		Sns.waitFor(() -> Sns.rows(list, false).size() == 20);
		assertEquals("外省人", Sns.rows(list, false).get(0));
		// With the flag set, Sns.rows returns another text of each row; for the same row that is
		// the tag 英语 instead of the name.
		assertEquals("英语", Sns.rows(list, true).get(0));
	}
}
