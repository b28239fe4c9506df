/*
 * Drives the feedback screen as a logged-in user. An empty post is refused by toast and the screen
 * stays open. The message box keeps at most 300 characters of pasted text. A real message is
 * posted, and the screen finishes with a thanks toast.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void emptyIsRefusedAndTextIsSent() throws Exception {
		MoreTestSupport.loggedIn("amy@x.example", "amy");
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.findViewById(R.id.btnPost).performClick();
		assertEquals("留言不能为空哦!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// pasting past the 300-character limit keeps the first 300
		EditText edit = (EditText) activity.findViewById(R.id.etMicroBlog);
		// 299 characters plus five inserted would make 304, but only one more fits under the
		// limit, so the text ends in "a".
		edit.setText("夜".repeat(299));
		edit.setSelection(299);
		edit.getText().insert(299, "abcde");
		assertEquals("夜".repeat(299) + "a", edit.getText().toString());

		edit.setText("希望增加夜间模式");
		activity.findViewById(R.id.btnPost).performClick();
		// Posting answers off the main thread, so the finish is awaited rather than asserted at
		// once.
		MoreTestSupport.await(activity::isFinishing);
		assertEquals("留言成功,感谢您为我们提出宝贵意见!", ShadowToast.getTextOfLatestToast());
	}
}
