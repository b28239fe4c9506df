/*
 * Follows a profile to the user's post page. bob publishes twelve posts, InfoActivityTest.open
 * shows his profile, and btn_userpage must start an activity carrying his id as KEY_USERID.
 * WeiBoUserPageActivity is built from that very intent and checked for paging (10, then 12, then
 * the all-loaded toast). It must also open nothing on a footer tap, open MainItemViewActivity with
 * a post's text on a row tap, and show the empty text after the server is wiped.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valratec.define.BlogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import snsserver.SnsServer;

@RunWith(RobolectricTestRunner.class)
public class WeiBoUserPageActivityTest {

	@Test
	public void profileOpensTheUsersPostsPageByPage() throws Exception {
		// amy is the logged-in viewer, and bob's server id comes back as a string for the queries.
		MoreTestSupport.loggedIn("amy@x.example", "amy");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		for (int i = 1; i <= 12; i++)
			MoreTestSupport.get("publish&userid=" + bob + "&content=post" + i + "&audiotime=&typeid=");
		InfoActivity profile = InfoActivityTest.open(bob);
		profile.findViewById(R.id.btn_userpage).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(bob, intent.getStringExtra("KEY_USERID"));

		WeiBoUserPageActivity page = Robolectric.buildActivity(WeiBoUserPageActivity.class, intent).setup().get();
		// Newest first: post12 heads the first page and post1 ends the second.
		MoreTestSupport.await(() -> page.messages.size() == 10);
		assertEquals("post12", ((BlogItem) page.messages.get(0)).getText());
		page.listView.performItemClick(page.footerView, page.listView.getCount() - 1, 0); // the footer row: no post behind it
		assertNull(shadowOf(page).getNextStartedActivity());
		page.footerView.findViewById(R.id.loadMorelayout).performClick();
		MoreTestSupport.await(() -> page.messages.size() == 12);
		assertEquals("post1", ((BlogItem) page.messages.get(11)).getText());
		page.footerView.findViewById(R.id.loadMorelayout).performClick();
		MoreTestSupport.await(() -> "全部数据已经加载完成!".equals(ShadowToast.getTextOfLatestToast()));

		// One past the headers is the second row, which holds post11.
		page.listView.performItemClick(null, 1 + page.listView.getHeaderViewsCount(), 0);
		Intent item = shadowOf(page).getNextStartedActivity();
		assertEquals(MainItemViewActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("post11", item.getStringExtra("KEY_TEXT"));

		SnsServer.reset(); // the newest page now comes back empty while the rows are shown
		// loadData reloads the newest page, and with nothing left on the server the footer shows
		// the empty text even though rows are still listed.
		page.loadData();
		MoreTestSupport.await(() -> "暂无数据,请下拉刷新".equals(page.loadMoreText.getText().toString()));
	}
}
