/*
 * Drives WriteBlogActivity through each kind of post and checks the result by reading it back with
 * the backend's list queries. Each test logs in ann with external storage mounted, opens the
 * writer with KEY_TYPE normal, fills it, and posts with post(). post taps 发布, answers the category
 * prompt and waits for the toast. Helpers act as the camera, the document picker and the
 * microphone by feeding activity results and touch events. DeviceRecorder makes MediaRecorder fail
 * as a device does when the output folder is missing.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;

import com.valratec.define.BlogItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Writing a post (text, image, voice, image + voice, @friends, #topics#, category). */
@RunWith(RobolectricTestRunner.class)
public class WriteBlogActivityTest {
	/**
	 * Server id of the logged-in user ann, used in the read-back queries.
	 */
	String me;

	@Before
	public void logIn() throws Exception {
		// Mounted by default; the no-SD-card test sets it to removed after this has run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		me = MoreTestSupport.loggedIn("ann@x.example", "ann");
	}

	static WriteBlogActivity open() {
		// Empty KEY_NAME and KEY_TYPEID with KEY_TYPE normal open the writer for a fresh post.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WriteBlogActivity.class).putExtra("KEY_TYPE", "normal")
				.putExtra("KEY_NAME", "").putExtra("KEY_TYPEID", "");
		return Robolectric.buildActivity(WriteBlogActivity.class, i).setup().get();
	}

	/** Taps 发布, answers the category prompt with button (NEGATIVE = 直接发布) and runs the looper until the toast. */
	static void post(Activity a, int button, String toast) throws Exception {
		ShadowToast.reset();
		a.findViewById(R.id.btnPost).performClick();
		// A button of 0 skips the prompt, as when a category has already been chosen.
		if (button != 0)
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// ShadowToast was reset first, so only a toast raised by this post can match.
		MoreTestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Taps the camera button and answers as the camera: a JPEG at the file the app asked for. (Android hands a
	 * file:// output of an app targeting < 30 to the media provider, which Robolectric lacks; this step runs as 30.)
	 */
	static void takePhoto(Activity a, int button) throws Exception {
		a.getApplicationInfo().targetSdkVersion = 30;
		a.findViewById(button).performClick();
		// The camera request carries EXTRA_OUTPUT; the JPEG is written to that URI's path and
		// RESULT_OK comes back with no data, as when a camera has written to the given output.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			// A 40 x 30 bitmap at JPEG quality 90; later checks look only at the JPEG start bytes.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Taps the camera button and cancels the camera (as targetSdk 30, see takePhoto). */
	static void cancelCamera(Activity a) {
		a.getApplicationInfo().targetSdkVersion = 30;
		a.findViewById(R.id.llCamera).performClick();
		// RESULT_CANCELED answers the same request; the test using this checks that a picture
		// picked earlier is kept.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
	}

	/** Taps the album button and answers as a document provider: the picture's bytes, no media path to query. */
	static void pickDocument(Activity a) {
		a.findViewById(R.id.llAlbum).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		// The content URI is known only to the shadow content resolver, which serves the
		// registered bytes, so the app has to read the stream rather than a file path.
		Uri picked = Uri.parse("content://docs.example/document/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** Touches the record panel and lets go at once. */
	static void tapRecord(Activity a) {
		View panel = a.findViewById(R.id.recordvoice);
		// DOWN and UP carry the same event time, so the press has no length.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** A MediaRecorder as on a device: prepare fails when the output file's folder is missing, start needs prepare. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			// The check uses the folder of the path the app set; with storage removed that folder
			// is absent, so prepare throws, wrapped as an unchecked exception.
			if (!new File(getOutputPath()).getParentFile().isDirectory())
				throw new UncheckedIOException(new FileNotFoundException(getOutputPath() + ": open failed: ENOENT"));
			super.prepare();
		}

		@Implementation
		protected void start() {
			// start without a successful prepare throws, so a failed prepare cannot be followed by
			// a recording.
			if (getState() != STATE_PREPARED)
				throw new IllegalStateException();
			super.start();
		}
	}

	/** Holds the record panel about a second; MediaRecorder writes nothing here, so the clip is put where it records. */
	static void record(Activity a, java.util.function.Supplier<String> path) throws Exception {
		View panel = a.findViewById(R.id.recordvoice);
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The clip is written after the press, once the app has set voicePath, which the supplier
		// reads at that moment.
		try (FileOutputStream f = new FileOutputStream(path.get())) {
			f.write("#!AMR\n voice".getBytes());
		}
		// Held just over a second so the clip counts as 1 second; the tap with no hold is rejected
		// as too short.
		Thread.sleep(1100);
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static JSONObject first(String query) throws Exception {
		// The first entry of msg, the newest item the query returns.
		return new JSONObject(MoreTestSupport.get(query)).getJSONArray("msg").getJSONObject(0);
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void emptyIsRefusedAndTextReachesOwnListAndFollowersTimeline() throws Exception {
		// bob follows ann, so her post must also reach bob's timeline.
		String fan = MoreTestSupport.register("bob@x.example", "bob");
		MoreTestSupport.get("addfollower&userid=" + fan + "&targetid=" + me);
		WriteBlogActivity a = open();
		// An empty post is refused with a toast, and the writer stays open.
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布内容不能为空!");
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.etMicroBlog)).setText("今天学了导数");
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		// A successful post finishes the activity.
		assertTrue(a.isFinishing());
		assertEquals("今天学了导数", first("getmyownnewblog&userid=" + me + "&mid=0&count=20").getString("content"));
		assertEquals("今天学了导数", first("mynewblog&userid=" + fan + "&mid=0&count=20").getString("content"));
	}

	@Test
	public void photoAndDocumentPictureKeptThroughACancelledCameraAreUploadedAsJpeg() throws Exception {
		WriteBlogActivity a = open();
		takePhoto(a, R.id.llCamera);
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		JSONObject p = first("getmyownnewblog&userid=" + me + "&mid=0&count=20");
		// A picture with no text is posted with the content 发布了一张图片.
		assertEquals("发布了一张图片", p.getString("content"));
		byte[] jpeg = fetch(p.getString("bigimg"));
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the stored picture is a JPEG.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);

		WriteBlogActivity b = open();
		pickDocument(b);
		// Cancelling the camera after picking a document must not drop the picked picture.
		cancelCamera(b);
		post(b, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		assertEquals((byte) 0xFF, fetch(first("getmyownnewblog&userid=" + me + "&mid=0&count=20").getString("bigimg"))[0]);
	}

	@Test
	@Config(shadows = DeviceRecorder.class)
	public void withoutSdCardRecordingLeavesNoClipAndTextStillPosts() throws Exception {
		// Removed storage overrides the mounted state set in logIn.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WriteBlogActivity a = open();
		a.findViewById(R.id.llVoice).performClick();
		tapRecord(a);
		// With no storage the recorder cannot prepare, and the quick tap ends with this toast; the
		// text below must still post.
		assertEquals("录音过快", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("没有SD卡");
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		assertEquals("没有SD卡", first("getmyownnewblog&userid=" + me + "&mid=0&count=20").getString("content"));
	}

	@Test
	public void voiceAndPhotoWithVoiceCarryTheirSeconds() throws Exception {
		WriteBlogActivity a = open();
		a.findViewById(R.id.llVoice).performClick();
		// llVoice shows the record panel; the one-second hold shows 1'' and is posted as audiotime
		// 1, with the clip's bytes served back unchanged.
		record(a, () -> a.voicePath);
		assertEquals("1''", ((TextView) a.findViewById(R.id.voicetime)).getText().toString());
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		JSONObject p = first("getmyownnewblog&userid=" + me + "&mid=0&count=20");
		assertEquals("发布了一段语音", p.getString("content"));
		assertEquals("1", p.getString("audiotime"));
		assertEquals("#!AMR\n voice", new String(fetch(p.getString("mp3"))));

		WriteBlogActivity b = open();
		takePhoto(b, R.id.llCamera);
		record(b, () -> b.voicePath);
		post(b, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		p = first("getmyownnewblog&userid=" + me + "&mid=0&count=20");
		assertEquals("发布了一张会说话的图片", p.getString("content"));
		assertEquals("1", p.getString("audiotime"));
		assertFalse(p.getString("bigimg").isEmpty() || p.getString("mp3").isEmpty());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void mentionedFriendsGetThePostInTheirAtList() throws Exception {
		String bob = MoreTestSupport.register("bob@x.example", "bob");
		MoreTestSupport.get("setusertag&userid=" + bob + "&tags=&area=" + URLEncoder.encode("广东-", "UTF-8")); // a province with no city
		MoreTestSupport.get("addfollower&userid=" + me + "&targetid=" + bob);
		for (String name : new String[] { "cat", "u0", "u1", "u2", "u3", "u4🙂", "张三" }) // more rows than the screen holds; one name with an emoji
			MoreTestSupport.get("addfollower&userid=" + me + "&targetid=" + MoreTestSupport.register(name + "@x.example", name));
		WriteBlogActivity a = open();
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("周末一起复习");
		a.findViewById(R.id.atperson).performClick();
		// The @ button starts AtFriendsSelectActivity for a result; the picker is built from that
		// request, and its result is fed back.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		AtFriendsSelectActivity s = Robolectric.buildActivity(AtFriendsSelectActivity.class, pick).setup().get();
		ListView list = s.findViewById(R.id.listView);
		// Waits until the adapter exists and more than one row has been laid out.
		MoreTestSupport.await(() -> s.adapter != null && list.getChildCount() > 1);
		PeopleListsTest.assertOnScreen(list.getChildAt(0));
		PeopleListsTest.assertOnScreen(s.findViewById(R.id.btn_sure));
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// On the w480dp-h800dp screen the eight followed users do not all fit, so position 7 is
		// below the fold until the scroller is used.
		assertTrue(list.getLastVisiblePosition() < 7);
		// Touching Z on the fast scroller brings the last position, 张三, to the bottom of the list.
		PeopleListsTest.touchLetter(s.findViewById(R.id.fast_scroller), 'Z');
		assertEquals(7, list.getLastVisiblePosition());
		assertEquals("张三", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.name)).getText().toString());
		s.findViewById(R.id.btn_sure).performClick();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		// The two rows picked, bob and cat, are put before the existing text as @name, each
		// followed by a space.
		assertEquals("@bob @cat 周末一起复习", ((EditText) a.findViewById(R.id.etMicroBlog)).getText().toString());
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		// bob's at-list, queried by aid, must hold the post.
		assertEquals("@bob @cat 周末一起复习", first("getnewatme&userid=" + bob + "&aid=0&count=20").getString("content"));
	}

	@Test
	public void chosenAndOwnTopicsListThePost() throws Exception {
		// An earlier post of ann's creates the topic 期末复习, which is row 0 of the topic list.
		MoreTestSupport.get("publish&userid=" + me + "&content=" + URLEncoder.encode("#期末复习#资料", "UTF-8"));
		WriteBlogActivity a = open();
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("一起加油");
		a.findViewById(R.id.llTopic).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		TopicListSelectActivity s = Robolectric.buildActivity(TopicListSelectActivity.class, pick).setup().get();
		MoreTestSupport.await(() -> !s.topicList.isEmpty());
		ListView list = s.findViewById(R.id.topiclistview);
		// Row 0 is selected, and the typed 英语 joins it as a second topic.
		list.performItemClick(s.adapter.getView(0, null, list), 0, 0);
		((EditText) s.findViewById(R.id.topicedit)).setText("英语");
		s.findViewById(R.id.btn_sure).performClick();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		post(a, AlertDialog.BUTTON_NEGATIVE, "发布成功,刷新查看!");
		// Both topics are put in front as #name# in selection order, and the lookup of each topic
		// returns the post.
		for (String topic : new String[] { "期末复习", "英语" })
			assertEquals("#期末复习##英语#一起加油", first("getnewblogbytopicname&topicname=" + URLEncoder.encode(topic, "UTF-8")
					+ "&mid=0&count=20").getString("content"));
	}

	@Test
	public void promptLeadsToCategoryAndThePostIsListedUnderIt() throws Exception {
		WriteBlogActivity a = open();
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("这道题怎么解");
		a.findViewById(R.id.btnPost).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idled so the picker started after the positive button is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		ClassListSelectActivity s = Robolectric.buildActivity(ClassListSelectActivity.class, pick).setup().get();
		MoreTestSupport.await(() -> !s.items.isEmpty());
		ListView list = s.findViewById(R.id.topiclistview);
		int row = 0;
		// Finds the row named 数学 rather than relying on its position in the category list.
		while (!((BlogItem) s.items.get(row)).getName().equals("数学"))
			row++;
		list.performItemClick(s.adapter.getView(row, null, list), row, 0);
		s.findViewById(R.id.btn_sure).performClick();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertEquals("[数学]这道题怎么解", ((EditText) a.findViewById(R.id.etMicroBlog)).getText().toString());
		// The category is already chosen, so post passes 0 and no prompt is answered.
		post(a, 0, "发布成功,刷新查看!");
		// The category's id is read from the picker's item to query the posts of that type.
		String mathId = ((BlogItem) s.items.get(row)).getId();
		assertEquals("[数学]这道题怎么解", first("getnewblogbytype&typeid=" + mathId + "&mid=0&count=20").getString("content"));
	}

	@Test
	public void textStopsAt300SubSecondClipIsDroppedAndBackAsks() throws Exception {
		WriteBlogActivity a = open();
		EditText text = a.findViewById(R.id.etMicroBlog);
		// Text is capped at 300 characters: appending one more at the end leaves the length at
		// 300, and the counter shows 300.
		text.setText("题".repeat(300));
		text.setSelection(300);
		text.getText().append("多");
		assertEquals(300, text.length());
		assertEquals("300", ((TextView) a.findViewById(R.id.newsfeedpublish_count)).getText().toString());

		// A press with no hold is too short: the toast shows and voicePath stays empty.
		tapRecord(a);
		assertEquals("您的录音时间过短", ShadowToast.getTextOfLatestToast());
		assertEquals("", a.voicePath);

		// Back with unsent content asks whether to cancel; the positive answer finishes the
		// activity once the looper runs.
		a.findViewById(R.id.newsfeedpublish_back).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否取消发布?", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
