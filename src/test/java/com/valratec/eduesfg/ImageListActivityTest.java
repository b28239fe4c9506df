/*
 * Opens a picture category against the local SnsServer and pages through it. The first page gives
 * two items, and three pages in all. A failed page request turns the footer into a retry that
 * fetches that same page. Tapping an item starts the big-image screen with that item's big image
 * URL.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valratec.define.BlogItem;

import snsserver.SnsServer;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

	@Test
	public void pagesThroughACategoryAndOpensAPicture() throws Exception {
		SnsServer.startAsProxy();
		SnsServer.reset();
		ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class,
				new Intent().putExtra("CLASS_NAME", "搞笑趣图")).setup().get();
		MoreTestSupport.await(() -> activity.items.size() == 2);
		assertEquals("查看更多...", activity.loadMoreText.getText().toString());
		assertEquals(3, activity.pageCount);

		// a page that fails offers a retry, which loads that same page
		SnsServer.stop();
		activity.loadMoreText.performClick();
		MoreTestSupport.await(() -> "点击重试".equals(activity.loadMoreText.getText().toString()));
		SnsServer.startAsProxy();
		activity.loadMoreText.performClick();
		// Four items means the retry added exactly the second page rather than skipping on to the
		// third.
		MoreTestSupport.await(() -> activity.items.size() == 4);

		BlogItem first = (BlogItem) activity.items.get(0);
		activity.listView.performItemClick(null, 0, 0);
		Intent big = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageBigViewActivity.class.getName(), big.getComponent().getClassName());
		assertEquals(first.getBigImg(), big.getStringExtra("KEY_BIGIMG"));
		assertTrue(first.getBigImg().contains("/upload/"));
	}
}
