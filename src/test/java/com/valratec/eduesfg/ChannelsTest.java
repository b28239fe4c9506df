/*
 * Builds each channel menu activity, clicks one of its rows, and checks the Intent it started.
 * Browser intents are fed to WebBroswerActivity, and the WebView shadow is read to see which page
 * it loaded. A row whose target app is not installed starts nothing and only shows a toast.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The channel menus hand their page to the in-app browser, which loads it (help opens its own screen). */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

	private static Intent click(Class<? extends Activity> menu, int row) {
		Activity activity = Robolectric.buildActivity(menu).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.class_list);
		// The same row number is passed as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		// This is null when the click started no activity, which the missing-app case relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String loadedUrl(Intent intent) {
		WebBroswerActivity browser = Robolectric.buildActivity(WebBroswerActivity.class, intent).setup().get();
		// The shadow records the last URL handed to the WebView, so nothing is fetched over the
		// network.
		return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void rowsOpenTheirPagesInTheBrowser() {
		assertEquals("http://joke.sina.cn/", loadedUrl(click(FunClassActivity.class, 1)));
		assertEquals("http://wap.sohu.com/yule/", loadedUrl(click(NewsClassActivity.class, 0)));
		assertEquals(HelpActivity.class.getName(), click(MoreClassActivity.class, 0).getComponent().getClassName());
	}

	@Test
	public void missingAppIsReported() {
		// Row 6 of the news menu points to an app that is not installed, so no intent is started
		// and a toast is shown instead.
		assertEquals(null, click(NewsClassActivity.class, 6));
		assertEquals("大哥，应用没有安装哦", ShadowToast.getTextOfLatestToast());
	}
}
