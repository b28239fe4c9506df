/*
 * Builds AboutActivity through its full lifecycle and checks that the description holds the
 * contact line and ends with the version label; the text itself is the failure message.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsContactLinesAndVersion() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String text = ((TextView) activity.findViewById(R.id.aboutdescribe)).getText().toString();
		assertTrue(text, text.contains("QQ群:100000000"));
		assertTrue(text, text.endsWith("当前版本:1.0"));
	}
}
