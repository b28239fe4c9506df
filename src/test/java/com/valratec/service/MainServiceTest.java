package com.valratec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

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

/** Job 12: MainService's poll sets the new-@ / new-comment prefs the tabs read, and vibrates as the settings say. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	private static JSONObject sns(String query) throws Exception {
		try (InputStream in = new URL("http://www.campus.example/webservice/sns.ashx?type=" + query).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new JSONObject(out.toString("UTF-8"));
		}
	}

	private static boolean poll(SharedPreferences prefs, String key) throws Exception {
		prefs.edit().putBoolean(key, false).commit();
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		for (int i = 0; i < 200 && !prefs.getBoolean(key, false); i++)
			Thread.sleep(50);
		Thread.sleep(500);
		service.destroy();
		return prefs.getBoolean(key, false);
	}

	@Test
	public void newMentionAndCommentSetTheBadgesOnceAndVibrate() throws Exception {
		SnsServer.startAsProxy();
		SnsServer.reset();
		sns("register&email=a@s.example&pwd=secret1&niname=" + URLEncoder.encode("阿明", "UTF8"));
		sns("register&email=b@s.example&pwd=secret1&niname=bo");
		String a = sns("login&email=a@s.example&pwd=secret1&device=t").getString("userid");
		String b = sns("login&email=b@s.example&pwd=secret1&device=t").getString("userid");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("account_id", a).putBoolean("notification_boolean_sound", false).commit();

		sns("publish&userid=" + b + "&content=" + URLEncoder.encode("@阿明 你好", "UTF8"));
		assertTrue(poll(prefs, "if_newmain_message"));
		assertTrue(prefs.getBoolean("if_newweiboat_message", false));
		assertFalse(prefs.getBoolean("if_newweibocomment_message", false));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		for (int i = 0; i < 400 && shadowOf(vibrator).getMilliseconds() == 0; i++)
			Thread.sleep(50);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		// nothing newer than what was seen: no badge again
		assertFalse(poll(prefs, "if_newmain_message"));

		sns("publish&userid=" + a + "&content=hi");
		String myPost = sns("getmyownnewblog&userid=" + a + "&mid=0&count=10").getJSONArray("msg").getJSONObject(0).getString("mid");
		sns("comment&userid=" + b + "&mid=" + myPost + "&cid=0&content=ok&commentedUserName=&audiotime=");
		assertTrue(poll(prefs, "if_newweibocomment_message"));
	}
}
