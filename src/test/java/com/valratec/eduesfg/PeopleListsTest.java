/*
 * Drives the followings, fans and friends-tab screens against users and follow links made by
 * direct requests through MoreTestSupport. Each test first builds its graph with follow and
 * setArea, then builds an activity with setup() and polls with MoreTestSupport.await, because the
 * lists fill off the main thread. openedUser, assertOnScreen and touchLetter are shared probes: a
 * row tap must start InfoActivity carrying KEY_USERID, and touchLetter needs a bar that has
 * already been laid out with a nonzero height.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valratec.define.BlogItem;
import com.valratec.model.UserInfo;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest {

	private static void follow(String me, String target) throws Exception {
		// Makes me a follower of target; the tests read the link back through the followings, fans
		// and friends screens.
		MoreTestSupport.get("addfollower&userid=" + me + "&targetid=" + target);
	}

	/** Stores the user's area as the first-login setup does ("省-市-区"; "广东-" has no city). */
	private static void setArea(String user, String area) throws Exception {
		MoreTestSupport.get("setusertag&userid=" + user + "&tags=&area=" + URLEncoder.encode(area, "UTF-8"));
	}

	private static String openedUser(Activity from, ListView list, int row) {
		// Taps the row and takes the intent the tap started; the assertion fails unless that
		// intent targets InfoActivity.
		list.performItemClick(null, row, 0);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("KEY_USERID");
	}

	/** Asserts the view is laid out with a height and ends within the screen. */
	static void assertOnScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		assertTrue(view.getHeight() > 0);
		// The view's bottom edge, its top on screen plus its height, must not pass the display
		// height in pixels.
		assertTrue(at[1] + view.getHeight() <= view.getResources().getDisplayMetrics().heightPixels);
	}

	/** Touches the A-Z index bar in the middle of the letter's cell ("#" then A to Z) and lets the list lay out. */
	static void touchLetter(View bar, char letter) {
		// The bar holds 27 equal cells with "#" first, so (letter - 'A' + 1) is the cell index and
		// the extra 0.5 puts the touch mid-cell; for 'Z' that is 26.5/27 of the height, and for
		// 'A' it is 1.5/27.
		float y = (letter - 'A' + 1.5f) * bar.getHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		// Idles the main looper so the scroll the touch requests is laid out before the caller
		// reads visible positions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void followingsAndFansOfAUser() throws Exception {
		String amy = MoreTestSupport.loggedIn("amy@x.example", "amy");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		String cat = MoreTestSupport.register("cat@x.example", "cat");
		String dan = MoreTestSupport.register("dan@x.example", "dan");
		follow(amy, bob);
		follow(amy, cat);
		follow(bob, amy);
		// bob's area has no city, so his row text is expected to be empty, while cat's three-part
		// area shows its city.
		setArea(bob, "广东-");
		setArea(cat, "广东-广州-天河区");

		Intent ofAmy = new Intent().putExtra("KEY_USERID", amy);
		AttentionActivity followings = Robolectric.buildActivity(AttentionActivity.class, ofAmy).setup().get();
		// Waits for both followings, bob and cat; cat is expected at row 0.
		MoreTestSupport.await(() -> followings.attentionList.size() == 2);
		assertEquals("cat", ((BlogItem) followings.attentionList.get(0)).getName());
		assertEquals("广州", ((BlogItem) followings.attentionList.get(0)).getText());
		assertEquals("", ((BlogItem) followings.attentionList.get(1)).getText());
		assertEquals(cat, openedUser(followings, followings.listView, 0));
		// Both followings are already shown, so tapping load-more is expected to report that
		// everything is loaded.
		followings.findViewById(R.id.loadMorelayout).performClick();
		MoreTestSupport.await(() -> "全部关注已加载完成!".equals(ShadowToast.getTextOfLatestToast()));

		FanceActivity fans = Robolectric.buildActivity(FanceActivity.class, ofAmy).setup().get();
		MoreTestSupport.await(() -> fans.items.size() == 1);
		assertEquals("", ((BlogItem) fans.items.get(0)).getText());
		assertEquals(bob, openedUser(fans, fans.listView, 0));

		// dan has no fans yet, so the first load ends with the all-loaded toast; after cat follows
		// him, the refresh button must reload the list to one row.
		FanceActivity none = Robolectric.buildActivity(FanceActivity.class, new Intent().putExtra("KEY_USERID", dan)).setup().get();
		MoreTestSupport.await(() -> "全部数据已经加载完成!".equals(ShadowToast.getTextOfLatestToast()));
		follow(cat, dan);
		none.findViewById(R.id.searchfresh).performClick();
		MoreTestSupport.await(() -> none.items.size() == 1);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void friendsTabListsByIndexAndReloadsAfterAFollow() throws Exception {
		String amy = MoreTestSupport.loggedIn("amy@x.example", "amy");
		String zhang = MoreTestSupport.register("zs@x.example", "张三");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		String cat = MoreTestSupport.register("cat@x.example", "cat");
		follow(amy, zhang);
		follow(amy, bob);
		setArea(bob, "广东-");
		setArea(zhang, "广东-广州-天河区");
		for (int i = 0; i < 11; i++) // more "#" rows than the screen holds
			follow(amy, MoreTestSupport.register(i + "@x.example", "u" + i));

		// Keeps the controller so the test can pause and resume the tab later.
		ActivityController<TabFriendsActivity> tab = Robolectric.buildActivity(TabFriendsActivity.class).setup();
		TabFriendsActivity friends = tab.get();
		// 13 is zhang, bob and the 11 extra users; childCount > 0 shows the list has been laid
		// out.
		MoreTestSupport.await(() -> friends.adapter != null && friends.adapter.getCount() == 13 && friends.listView.getChildCount() > 0);
		View first = friends.listView.getChildAt(0);
		assertOnScreen(first);
		assertOnScreen(friends.findViewById(R.id.friendsfresh));
		assertEquals("bob", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("#", ((TextView) first.findViewById(R.id.alpha)).getText().toString());
		// Row 12 is built directly through the adapter because it lies below the rows visible on
		// the 800dp-high screen.
		View last = friends.adapter.getView(12, null, friends.listView);
		assertEquals("Z", ((TextView) last.findViewById(R.id.alpha)).getText().toString());
		assertEquals("广州", ((TextView) last.findViewById(R.id.number)).getText().toString());
		// Before the touch the last row is off screen; touching Z must scroll so that row 12
		// becomes the last visible one.
		assertTrue(friends.listView.getLastVisiblePosition() < 12);
		touchLetter(friends.alphabeticBar, 'Z');
		assertEquals(12, friends.listView.getLastVisiblePosition());
		assertEquals(zhang, openedUser(friends, friends.listView, 12));

		InfoActivity profile = InfoActivityTest.open(cat);
		profile.followButton.performClick();
		MoreTestSupport.await(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// After pause and resume the tab is expected to reload, adding cat as the 14th row at
		// position 12, ahead of zhang.
		tab.pause().resume();
		MoreTestSupport.await(() -> friends.adapter.getCount() == 14);
		assertEquals(cat, ((UserInfo) friends.adapter.getItem(12)).getUserId());
	}
}
