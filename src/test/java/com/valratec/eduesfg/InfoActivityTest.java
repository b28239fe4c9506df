/*
 * Exercises the profile screen InfoActivity against the local SnsServer. giveProfile seeds a
 * profile over HTTP. start and open build the screen by user id and wait until its profile has
 * loaded and it is no longer busy. tap clicks follow and waits for a given toast. The tests check
 * the shown fields, following as seen both on the button and in the server's follower lists, a
 * paused profile resumed after another one, a profile opened by nickname, the older
 * InfoViewActivity's follow buttons, and the failure toast for an unknown id.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	/** bob's profile with a head picture, a voice intro of 7 s and a description, saved through setuserdetail. */
	static void giveProfile(String id, String niname) throws Exception {
		// The head picture is framed by #IMGBEGIN# and #IMGEND#, and the voice payload by
		// #VOICEBEGIN# and #VOICEEND#. The text fields travel in the query string, where desc=hi
		// and audiotime=7 become the "hi" and 7'' asserted in the first test.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("#IMGBEGIN#".getBytes());
		body.write(Files.readAllBytes(Paths.get("src/main/res/drawable/portrait.png")));
		body.write("#IMGEND##VOICEBEGIN#voice#VOICEEND#".getBytes());
		HttpURLConnection c = (HttpURLConnection) new URL(MoreTestSupport.SNS + "setuserdetail&userid=" + id + "&name=" + niname
				+ "&desc=hi&sex=&age=20&area=&school=&degree=&job=&capacity=&exceptField=&needField=&isAcceptOffLineStudy="
				+ "&isAcceptOffLineTeach=&teachOrStudy=&savetype=0&audiotime=7").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		// Only an answer containing "success" passes, so a rejected save fails here rather than
		// later on the screen.
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("success"));
	}

	static InfoActivity open(String userId) throws Exception {
		return start(userId).get();
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and resume the screen.
	 * setup runs create through resume before the wait begins.
	 */
	static ActivityController<InfoActivity> start(String userId) throws Exception {
		Intent intent = new Intent().putExtra("KEY_USERID", userId).putExtra("KEY_INFOTYPE", "nolimit");
		ActivityController<InfoActivity> screen = Robolectric.buildActivity(InfoActivity.class, intent).setup();
		// Both must hold, so that a test's first tap never meets a screen still marked busy by its
		// load.
		MoreTestSupport.await(() -> screen.get().userProfile != null && !screen.get().isBusy);
		return screen;
	}

	private static String text(InfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clears the toast record first, so an identical toast from an earlier tap cannot satisfy this
	 * wait.
	 */
	private static void tap(InfoActivity a, String toast) throws Exception {
		ShadowToast.reset();
		a.followButton.performClick();
		MoreTestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsAnotherUserAndFollowsThenUnfollows() throws Exception {
		String me = MoreTestSupport.loggedIn("amy@x.example", "amy");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		giveProfile(bob, "bob");
		InfoActivity a = open(bob);
		assertEquals("bob", text(a, R.id.nameshow));
		assertEquals("hi", text(a, R.id.introductionshow));
		assertEquals("粉丝:0", text(a, R.id.fancecount));
		assertEquals(View.VISIBLE, a.voiceIcon.getVisibility());
		assertEquals("7''", text(a, R.id.voicetime));
		assertEquals("添加关注", a.followButton.getText().toString());
		ImageView head = (ImageView) a.findViewById(R.id.user_info_userface);
		// The head picture arrives separately from the profile text, so it is awaited on its own
		// until a bitmap is set.
		MoreTestSupport.await(() -> head.getDrawable() instanceof BitmapDrawable);

		tap(a, "添加关注成功");
		assertEquals("取消关注", a.followButton.getText().toString());
		// Both sides are checked: the logged-in user's getfollower list names bob, and bob's
		// getfollowered list names her.
		assertTrue(MoreTestSupport.get("getfollower&userid=" + me + "&fid=0&count=20").contains("\"userid\":\"" + bob + "\""));
		assertTrue(MoreTestSupport.get("getfollowered&userid=" + bob + "&fid=0&count=20").contains("\"userid\":\"" + me + "\""));
		// The fan count changes only after the refresh button reloads the profile. first is a
		// fixed copy because a is reassigned below and the lambda needs an effectively final
		// variable.
		a.findViewById(R.id.infofresh).performClick();
		InfoActivity first = a;
		MoreTestSupport.await(() -> "粉丝:1".equals(text(first, R.id.fancecount)));
		// reopened, the profile knows it is followed
		a = open(bob);
		assertEquals("取消关注", a.followButton.getText().toString());

		tap(a, "取消关注成功");
		assertEquals("添加关注", a.followButton.getText().toString());
		// With the only follow removed, the server answers bob's list with a bare count of zero.
		assertEquals("{\"count\":\"0\"}", MoreTestSupport.get("getfollowered&userid=" + bob + "&fid=0&count=20"));

		a.findViewById(R.id.btn_chat).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// Id and nickname are joined into one string, so a single assertion checks both extras.
		assertEquals(bob + " bob", chat.getStringExtra("KEY_USERID") + " " + chat.getStringExtra("KEY_CHATNINAME"));
		// while a profile is open the chat's head tap just returns to it
		assertTrue(a.prefs.getBoolean("exist_info", false));

		// The fan and attention counts act as links: the fan list opens for the shown user, and
		// the attention count opens AttentionActivity.
		a.findViewById(R.id.fancecount).performClick();
		Intent fans = shadowOf(a).getNextStartedActivity();
		assertEquals(FanceActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals(bob, fans.getStringExtra("KEY_USERID"));
		a.findViewById(R.id.attentioncount).performClick();
		assertEquals(AttentionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFollowAfterComingBackFromAnotherProfileAnswersThisOne() throws Exception {
		MoreTestSupport.loggedIn("amy@x.example", "amy");
		// Bob's screen is loaded and then paused while carl's opens and finishes. Following after
		// the resume must answer bob's screen, so its own button flips.
		ActivityController<InfoActivity> bob = start(MoreTestSupport.register("bob@x.example", "bob")).pause();
		open(MoreTestSupport.register("carl@x.example", "carl")).finish();
		tap(bob.resume().get(), "添加关注成功");
		assertEquals("取消关注", bob.get().followButton.getText().toString());
	}

	@Test
	public void aProfileOpenedByNicknameFollowsAndUnfollows() throws Exception {
		String me = MoreTestSupport.loggedIn("amy@x.example", "amy");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		// Only the nickname is given here, and the screen still loads the profile and follows the
		// right user id.
		Intent intent = new Intent().putExtra("KEY_USERNAME", "bob").putExtra("KEY_INFOTYPE", "nolimit");
		InfoActivity a = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		MoreTestSupport.await(() -> a.userProfile != null && !a.isBusy);
		tap(a, "添加关注成功");
		assertTrue(MoreTestSupport.get("getfollower&userid=" + me + "&fid=0&count=20").contains("\"userid\":\"" + bob + "\""));
		tap(a, "取消关注成功");
		assertEquals("{\"count\":\"0\"}", MoreTestSupport.get("getfollower&userid=" + me + "&fid=0&count=20"));
	}

	@Test
	public void unknownUserFailsAndTheOlderFollowScreenToastsItsAnswers() throws Exception {
		String me = MoreTestSupport.loggedIn("amy@x.example", "amy");
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		// The older screen takes only KEY_USERID and has separate add and delete buttons, each
		// answered by a toast.
		InfoViewActivity view = Robolectric.buildActivity(InfoViewActivity.class, new Intent().putExtra("KEY_USERID", bob)).setup().get();
		view.findViewById(R.id.btn_addfollow).performClick();
		MoreTestSupport.await(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(MoreTestSupport.get("getfollower&userid=" + me + "&fid=0&count=20").contains("\"userid\":\"" + bob + "\""));
		view.findViewById(R.id.btn_delfollow).performClick();
		MoreTestSupport.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

		// An id the server does not know yields the failure toast instead of a profile. The
		// controller is dropped because only the toast is checked.
		Intent intent = new Intent().putExtra("KEY_USERID", "999").putExtra("KEY_INFOTYPE", "nolimit");
		Robolectric.buildActivity(InfoActivity.class, intent).setup();
		MoreTestSupport.await(() -> "抱歉,更新资料失败!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
