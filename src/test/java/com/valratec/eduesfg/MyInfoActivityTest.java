/*
 * Walks the own-profile path from start to finish. The profile screen loads the logged-in user
 * and, with no voice intro, opens the editor by itself. The editor gets its text fields, an avatar
 * through the gallery and crop results, and a recorded voice intro, then saves. The profile screen
 * shows the returned edit and plays the cached voice. Results between screens are handed over with
 * receiveResult, because started activities are only recorded, not run.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProfileOpensTheEditorAndShowsTheSavedEdit() throws Exception {
		// Mounted external storage is needed for the picked photo, the crop output and the voice
		// files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "valratec/voicetemp").mkdirs(); // made by the timeline's list adapter
		String id = MoreTestSupport.loggedIn("amy@x.example", "amy");
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		MoreTestSupport.await(() -> text(info, R.id.nameshow).equals("amy"));
		assertEquals("ID:" + id + " 关注:0 粉丝:0", text(info, R.id.id) + " " + text(info, R.id.attentioncount) + " " + text(info, R.id.fancecount));
		// With no head picture uploaded, the big-head tap toasts instead of opening a viewer.
		info.head_big(null);
		assertEquals("户暂无头像", ShadowToast.getTextOfLatestToast());

		// no voice intro yet: the editor opens by itself, filled from the profile
		Intent edit = shadowOf(info).getNextStartedActivity();
		assertEquals("amy", edit.getStringExtra("KEY_USERNAME"));
		EditMyInfoActivity editor = Robolectric.buildActivity(EditMyInfoActivity.class, edit).setup().get();
		editor.ageEdit.setText("16");
		editor.introEdit.setText("喜欢数学");
		editor.studyEdit.setText("一中");
		editor.jobEdit.setText("学生");
		editor.goodAtText.setText("2,");
		editor.notGoodAtText.setText("3,");
		editor.locationText.setText("上海-浦东");

		// avatar: 相册, then the crop screen's result
		editor.findViewById(R.id.edithead).performClick();
		// The negative button picks the gallery. Its recorded intent is answered below with the
		// URI of a 60x60 PNG written here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File png = new File(Environment.getExternalStorageDirectory(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// the crop screen writes to the editor's own file, not over the picked photo
		Intent crop = shadowOf(editor).getNextStartedActivity();
		// The crop output path comes from EXTRA_OUTPUT. Copying the picked PNG there gives the
		// editor a readable cropped file.
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertNotEquals(png, cropped);
		Files.copy(png.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// voice intro: hold the record panel for over a second (the recorder's output file stands in for the microphone)
		editor.findViewById(R.id.btnvoice).performClick();
		View panel = editor.findViewById(R.id.recordvoice);
		long t = SystemClock.uptimeMillis();
		// Down and up 1100 ms apart, with a real sleep between them, so the recording lasts over a
		// second and shows as 1''.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Files.write(new File(editor.voicePath).toPath(), new byte[] { 35, 33, 65, 77, 82, 10, 1, 2, 3 });
		Thread.sleep(1100);
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("1''", editor.voiceTimeText.getText().toString());

		ShadowAlertDialog.reset();
		editor.findViewById(R.id.btn_save).performClick();
		// Save asks for confirmation first. The positive button uploads and then finishes the
		// editor.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MoreTestSupport.await(editor::isFinishing);

		// The editor's result is delivered to the profile screen under the intent that started the
		// editor.
		shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		MoreTestSupport.await(() -> text(info, R.id.locationshow).equals("上海-浦东"));
		// Four fields are joined so one assertion checks them together.
		assertEquals("16 一中 2, 1''", text(info, R.id.ageshow) + " " + text(info, R.id.studyshow) + " " + text(info, R.id.begoodatshow)
				+ " " + text(info, R.id.voicetime));
		assertTrue(info.voiceUrl.contains("/upload/"));
		assertTrue(info.prefs.getString("my_head_url", "").contains("/upload/"));
		// the voice intro is preloaded; a nickname still equal to the account name then asks for more
		MoreTestSupport.await(() -> "来上传您的头像,选择您的兴趣吧".equals(ShadowToast.getTextOfLatestToast()));

		// the cached voice intro plays on a tap, its icon shows it playing
		String cached = info.voiceTempDir + MyInfoActivity.lastTwoSegments(info.voiceUrl);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ImageView voice = (ImageView) info.findViewById(R.id.ivvoice);
		voice.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.voice_playing, shadowOf(voice.getDrawable()).getCreatedFromResId());
	}
}
