/*
 * Opens the class list screen and presses its menu button, which starts the top-right menu
 * activity. The menu is then built from that intent. A tap inside it only toasts a hint and keeps
 * it open, while a touch outside its window finishes it.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import snsserver.SnsServer;

@RunWith(RobolectricTestRunner.class)
public class MsgTopRightDialogActivityTest {

	@Test
	public void menuButtonOpensItAndATouchOutsideClosesIt() throws Exception {
		SnsServer.startAsProxy();
		ClassListSelectActivity host = Robolectric.buildActivity(ClassListSelectActivity.class,
				new Intent().putExtra("KEY_EDITCONTENT", "")).setup().get();
		// The content frame's first child is the layout's root, whose first child is the menu
		// button.
		ViewGroup root = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(0).performClick(); // the layout's "菜单" button, android:onClick="btnmainright"
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MsgTopRightDialogActivity.class.getName(), intent.getComponent().getClassName());

		MsgTopRightDialogActivity activity = Robolectric.buildActivity(MsgTopRightDialogActivity.class, intent).setup().get();
		activity.findViewById(R.id.topright_layout).performClick();
		assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		long now = SystemClock.uptimeMillis();
		// onTouchEvent is called directly with ACTION_OUTSIDE, the action a window gets for a
		// touch beyond its bounds.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(activity.isFinishing());
	}
}
