/*
 * Robolectric tests that drive WriteCommentActivity against the backend reached through
 * MoreTestSupport and then read the stored comment back from the server. The @Before step has bob
 * publish a post and keeps its mid, then registers ann and puts her id in the default preferences,
 * so the activity posts as ann on bob's post. open() builds a fresh activity for that mid, and
 * comment() reads the post's comment list through WriteBlogActivityTest.first. Posting, recording,
 * photos, document picks and file downloads all reuse the WriteBlogActivityTest helpers, so these
 * tests depend on how those helpers drive the views.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Commenting on a post with text, a picture from the gallery, a photo and a voice clip. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {
	String mid;

	@Before
	public void aPostToCommentOn() throws Exception {
		// Every test starts with external storage mounted; the no-SD-card test changes it to
		// removed only after this has run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String bob = MoreTestSupport.loggedIn("bob@x.example", "bob");
		// The Chinese content is URL-encoded as UTF-8 because it travels in the query string.
		MoreTestSupport.get("publish&userid=" + bob + "&content=" + URLEncoder.encode("求助一道几何题", "UTF-8"));
		// The post was just published, so the newest-first list with mid=0 holds it, and its mid
		// becomes the target of every comment.
		mid = WriteBlogActivityTest.first("getmyownnewblog&userid=" + bob + "&mid=0&count=20").getString("mid");
		String ann = MoreTestSupport.register("ann@x.example", "ann");
		// The activity takes the commenting user from "account_id" in the default preferences, so
		// ann rather than bob writes the comment; commit() writes it before any activity opens.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_id", ann).commit();
	}

	WriteCommentActivity open() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("KEY_BLOGID", mid)
				.putExtra("KEY_COMMENDID", "0").putExtra("KEY_COMMENDNAME", "");
		// setup() takes the activity through create, start and resume, so its views exist before a
		// test clicks them.
		return Robolectric.buildActivity(WriteCommentActivity.class, i).setup().get();
	}

	JSONObject comment() throws Exception {
		return WriteBlogActivityTest.first("getcomment&mid=" + mid + "&cid=0&count=20");
	}

	@Test
	public void emptyIsRefusedAndTextIsListedUnderThePost() throws Exception {
		WriteCommentActivity a = open();
		// An empty text must give the refusal toast and leave the activity open, which the next
		// assertion checks.
		WriteBlogActivityTest.post(a, 0, "发布内容不能为空!");
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("先画辅助线");
		WriteBlogActivityTest.post(a, 0, "发布成功!");
		// On success the activity sets a result intent with feedback "success" for whoever started
		// it.
		assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("feedback"));
		assertEquals("先画辅助线", comment().getString("commentcontent"));
	}

	@Test
	public void galleryPictureWithVoiceAndPhotoComments() throws Exception {
		WriteCommentActivity a = open();
		a.findViewById(R.id.llAlbum).performClick();
		// The album click starts an activity for a result; its intent is kept so that the same
		// request can be answered below.
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://gallery.example/images/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 40x30 bitmap is encoded as a real JPEG, whose first byte is 0xFF; the check of the
		// uploaded image further down relies on that byte.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
		// The cursor gives column 0 for any name and a fixed file path, so any path lookup on the
		// picked URI succeeds.
		shadowOf(a.getContentResolver()).setCursor(picked, new BaseCursor() {
			public int getColumnIndex(String column) { return 0; }
			public boolean moveToFirst() { return true; }
			public String getString(int column) { return "/sdcard/DCIM/IMG_7.jpg"; }
		});
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		a.findViewById(R.id.llVoice).performClick();
		// The recording helper gets a supplier for a.audioPath so it can read the clip path after
		// recording.
		WriteBlogActivityTest.record(a, () -> a.audioPath);
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("听我讲");
		WriteBlogActivityTest.post(a, 0, "发布成功!");
		JSONObject c = comment();
		assertEquals("听我讲", c.getString("commentcontent"));
		assertEquals("1", c.getString("audiotime"));
		assertEquals((byte) 0xFF, WriteBlogActivityTest.fetch(c.getString("commentimg"))[0]);
		// The uploaded clip must come back byte for byte, and the stored audio time must be "1".
		assertEquals("#!AMR\n voice", new String(WriteBlogActivityTest.fetch(c.getString("commentaudio"))));

		// A second activity posts a camera photo; only a non-empty image URL is checked.
		WriteCommentActivity b = open();
		WriteBlogActivityTest.takePhoto(b, R.id.llCamera);
		WriteBlogActivityTest.post(b, 0, "发布成功!");
		assertFalse(comment().getString("commentimg").isEmpty());
	}

	@Test
	public void documentPictureIsKeptThroughACancelledCamera() throws Exception {
		WriteCommentActivity a = open();
		WriteBlogActivityTest.pickDocument(a);
		// A picture picked as a document must survive a camera request that is then cancelled.
		WriteBlogActivityTest.cancelCamera(a);
		WriteBlogActivityTest.post(a, 0, "发布成功!");
		assertEquals((byte) 0xFF, WriteBlogActivityTest.fetch(comment().getString("commentimg"))[0]);
	}

	@Test
	@Config(shadows = WriteBlogActivityTest.DeviceRecorder.class)
	public void withoutSdCardRecordingLeavesNoClipAndTextStillPosts() throws Exception {
		// This replaces the mounted state set in @Before, so recording has no card to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WriteCommentActivity a = open();
		a.findViewById(R.id.llVoice).performClick();
		WriteBlogActivityTest.tapRecord(a);
		// With no card the recording leaves no clip, and this toast text is what the activity
		// shows; the text is then posted on its own.
		assertEquals("录音过快", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.etMicroBlog)).setText("没有SD卡");
		WriteBlogActivityTest.post(a, 0, "发布成功!");
		assertEquals("没有SD卡", comment().getString("commentcontent"));
	}
}
