/*
 * Runs MainService against SnsServer with two users: a is the account on the device, and b posts,
 * comments and recommends. poll() starts one service instance and waits until it sets a chosen
 * preference flag, and dot() reads the new-message marker of a tab. After each action of b the
 * test checks which flags the poll set, which dots show in the main and feed tab screens, the
 * vibration and, at the end, the TIME_TICK restart. The steps depend on their order: each poll
 * sees what earlier polls already saw, so a repeat poll finds nothing new.
 */
package com.valratec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.valratec.eduesfg.R;
import com.valratec.eduesfg.TabWeiBoActivity;
import com.valratec.eduesfg.ValraTecActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import snsserver.SnsServer;

/**
 * MainService's poll sets the new-@ / new-comment / new-recommendation prefs the tabs read, lights the dots
 * of the tabs on screen, and vibrates as the settings say; TIME_TICK starts it again when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/**
	 * Reads the whole response and parses it as UTF-8 JSON; the made-up host is answered by the
	 * SnsServer started in the test.
	 */
	private static JSONObject sns(String query) throws Exception {
		try (InputStream in = new URL("http://www.campus.example/webservice/sns.ashx?type=" + query).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new JSONObject(out.toString("UTF-8"));
		}
	}

	/**
	 * The flag is cleared first so that only this run of the service can set it; the loop waits up
	 * to 200 x 50 ms = 10 s, and the extra 500 ms lets the poll also write its other flags and
	 * update the dots before the service is destroyed.
	 */
	private static boolean poll(SharedPreferences prefs, String key) throws Exception {
		prefs.edit().putBoolean(key, false).commit();
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		for (int i = 0; i < 200 && !prefs.getBoolean(key, false); i++)
			Thread.sleep(50);
		Thread.sleep(500);
		service.destroy();
		return prefs.getBoolean(key, false);
	}

	private static int dot(Activity tabs, int tab) {
		// Idling the main looper runs any UI updates the service posted before the marker's
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Finds the tab at index tab in the tab widget and reads its newmsgshow view.
		return ((TabActivity) tabs).getTabHost().getTabWidget().getChildAt(tab).findViewById(R.id.newmsgshow).getVisibility();
	}

	@Test
	public void newMentionCommentAndRecommendationSetTheBadgesOnceLightTheDotsAndVibrate() throws Exception {
		SnsServer.startAsProxy();
		// reset() empties the store so the two registrations below start from nothing.
		SnsServer.reset();
		sns("register&email=a@s.example&pwd=secret1&niname=" + URLEncoder.encode("阿明", "UTF8"));
		sns("register&email=b@s.example&pwd=secret1&niname=bo");
		String a = sns("login&email=a@s.example&pwd=secret1&device=t").getString("userid");
		String b = sns("login&email=b@s.example&pwd=secret1&device=t").getString("userid");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Sound is turned off here, yet the test still expects a 500 ms vibration further down.
		prefs.edit().putString("account_id", a).putBoolean("notification_boolean_sound", false).commit();
		Activity main = Robolectric.buildActivity(ValraTecActivity.class).setup().get();
		Activity feeds = Robolectric.buildActivity(TabWeiBoActivity.class).setup().get();

		// b's post names a's nickname after @, so it counts as a mention of a and not as a
		// comment.
		sns("publish&userid=" + b + "&content=" + URLEncoder.encode("@阿明 你好", "UTF8"));
		assertTrue(poll(prefs, "if_newmain_message"));
		assertTrue(prefs.getBoolean("if_newweiboat_message", false));
		assertFalse(prefs.getBoolean("if_newweibocomment_message", false));
		// The main screen's tab 0 and the feed screen's tab 2 light up for the mention, while tab
		// 3 stays dark because no comment has come in yet.
		assertEquals(View.VISIBLE, dot(main, 0));
		assertEquals(View.VISIBLE, dot(feeds, 2));
		assertEquals(View.INVISIBLE, dot(feeds, 3));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibration may come after the flag is set, so this waits up to 400 x 50 ms = 20 s before
		// the duration is checked.
		for (int i = 0; i < 400 && shadowOf(vibrator).getMilliseconds() == 0; i++)
			Thread.sleep(50);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		// nothing newer than what was seen: no badge again
		assertFalse(poll(prefs, "if_newmain_message"));

		sns("publish&userid=" + a + "&content=hi");
		String myPost = sns("getmyownnewblog&userid=" + a + "&mid=0&count=10").getJSONArray("msg").getJSONObject(0).getString("mid");
		sns("comment&userid=" + b + "&mid=" + myPost + "&cid=0&content=ok&commentedUserName=&audiotime=");
		// b's comment on a's own post sets the comment flag and lights tab 3 of the feed screen.
		assertTrue(poll(prefs, "if_newweibocomment_message"));
		assertEquals(View.VISIBLE, dot(feeds, 3));

		// b recommends a's comment on b's post: once
		sns("publish&userid=" + b + "&content=q");
		String hisPost = sns("getmyownnewblog&userid=" + b + "&mid=0&count=10").getJSONArray("msg").getJSONObject(0).getString("mid");
		sns("comment&userid=" + a + "&mid=" + hisPost + "&cid=0&content=answer&commentedUserName=&audiotime=");
		// b's newest comment on his own posts, with count=1, is a's answer; its cid is what b
		// recommends.
		String answer = sns("myownnewcomment&userid=" + b + "&cid=0&count=1").getJSONArray("msg").getJSONObject(0).getString("cid");
		sns("setcommentding&userid=" + b + "&cid=" + answer);
		assertTrue(poll(prefs, "if_newweiborecommend_message"));
		// The second poll finds the same recommendation already seen and leaves the cleared flag
		// false.
		assertFalse(poll(prefs, "if_newweiborecommend_message"));

		// TIME_TICK, registered at run time, starts the service when it is not running
		Application app = RuntimeEnvironment.getApplication();
		// Starts already recorded are cleared, so the next started service can only come from the
		// broadcast below.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
