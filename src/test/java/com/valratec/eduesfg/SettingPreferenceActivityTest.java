/*
 * Taps the first preference row and checks that the sound setting turns off and is stored under
 * the notification key, while the vibrate key stays on.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPreferenceActivityTest {

	@Test
	@SuppressWarnings("deprecation")
	public void tappingSoundWritesTheNotificationKey() {
		SettingPreferenceActivity activity = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		ListView list = activity.getListView();
		// Row 0 is the sound checkbox; the tap flips it from checked to unchecked.
		list.performItemClick(null, 0, 0);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertFalse(((CheckBoxPreference) activity.findPreference("apply_sound")).isChecked());
		// The default passed is true, so reading false proves the value was written; vibrate reads
		// true whether it is stored or absent.
		assertFalse(prefs.getBoolean("notification_boolean_sound", true));
		assertTrue(prefs.getBoolean("notification_boolean_vibrate", true));
	}
}
