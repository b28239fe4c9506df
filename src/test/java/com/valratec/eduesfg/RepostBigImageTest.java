/*
 * Tests reposting and the big-image screen against SnsServer, reached by raw HTTP requests that
 * the proxy started in startServer answers. Before each test, users() resets the server, creates
 * two accounts and stores amy's id as account_id so the app acts as amy. Posts are created and
 * read back with the same request helpers. waitFor polls while running the main looper so the
 * activities' background loads can deliver their results.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import snsserver.SnsServer;

/** Repost (ResendBlogActivity) and the big image, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepostBigImageTest {
	/**
	 * Base URL that every helper appends its query to; the query must already be URL-encoded.
	 */
	static final String SNS = "http://www.campus.example/webservice/sns.ashx?type=";
	/**
	 * Account ids from the login reply, refreshed before every test.
	 */
	int amy, bob;

	@BeforeClass
	public static void startServer() throws Exception {
		SnsServer.startAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		SnsServer.stop();
	}

	static HttpURLConnection open(String query) throws Exception {
		return (HttpURLConnection) new URL(SNS + query).openConnection();
	}

	static String get(String query) throws Exception {
		return new String(open(query).getInputStream().readAllBytes(), "UTF-8");
	}

	static int user(String name) throws Exception {
		get("register&pwd=secret1&email=" + name + "%40x.example&niname=" + name);
		// Logs in with the address just registered (%40 is the encoded "@") and returns the
		// numeric id from the reply.
		return new JSONObject(get("login&email=" + name + "%40x.example&pwd=secret1")).getInt("userid");
	}

	static JSONArray list(String query) throws Exception {
		// Returns the "msg" array; throws JSONException if the reply has no such array.
		return new JSONObject(get(query)).getJSONArray("msg");
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 600 times with 25 ms sleeps, about 15 seconds, and idles the main looper
		// each time so posted callbacks run.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// Comparing strings makes a timeout fail with the text "timed out" instead of a bare
		// assertion failure.
		assertEquals("done", done.getAsBoolean() ? "done" : "timed out");
	}

	@Before
	public void users() throws Exception {
		SnsServer.reset();
		amy = user("amy");
		bob = user("bob");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", String.valueOf(amy)).commit();
	}

	@Test
	public void repostPublishesAForwardOfTheOriginal() throws Exception {
		get("publish&userid=" + bob + "&pid=0&content=bob%27s%20post");
		// Takes the mid of bob's post, the first entry of his list.
		String mid = list("getmyownnewblog&userid=" + bob + "&mid=0&count=10").getJSONObject(0).getString("mid");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResendBlogActivity.class).putExtra("KEY_PID", "0")
				.putExtra("KEY_BLOGID", mid).putExtra("KEY_CONTENT", "bob's post").putExtra("KEY_NAME", "bob");
		ResendBlogActivity activity = Robolectric.buildActivity(ResendBlogActivity.class, intent).setup().get();
		activity.contentEdit.setText("look");
		// The counter shows the 4 characters of "look".
		assertEquals("4", activity.countText.getText().toString());
		activity.findViewById(R.id.btnPost).performClick();
		// The activity finishing is the sign that the post went through.
		waitFor(activity::isFinishing);
		assertEquals("发布成功,刷新查看!", ShadowToast.getTextOfLatestToast());
		JSONObject repost = list("getmyownnewblog&userid=" + amy + "&mid=0&count=10").getJSONObject(0);
		// The repost's pid equals the original's mid, which is what makes it a forward.
		assertEquals(mid, repost.getString("pid"));
		assertEquals("look", repost.getString("content"));
	}

	@Test
	public void bigImageLoadsThePicture() throws Exception {
		HttpURLConnection conn = open("publish&userid=" + amy + "&pid=0&content=pic");
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			// The picture travels in the POST body between the two markers, as a 40 by 30 PNG.
			out.write("#IMGBEGIN#".getBytes("UTF-8"));
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.write("#IMGEND#".getBytes("UTF-8"));
		}
		// Reading the response completes the request before the post is listed.
		conn.getInputStream().close();
		String big = list("getmyownnewblog&userid=" + amy + "&mid=0&count=10").getJSONObject(0).getString("bigimg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBigViewActivity.class).putExtra("KEY_BIGIMG", big)
				.putExtra("KEY_VOICEURL", "").putExtra("KEY_TEXT", "pic");
		ImageBigViewActivity activity = Robolectric.buildActivity(ImageBigViewActivity.class, intent).setup().get();
		// the placeholder's bitmap shows until the picture has loaded
		waitFor(() -> activity.bitmap.getWidth() == 40);
	}
}
