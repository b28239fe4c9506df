package com.valratec.eduesfg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPreferenceActivityTest {

	@Test
	@SuppressWarnings("deprecation")
	public void uncheckingSoundWritesTheNotificationKey() {
		SettingPreferenceActivity activity = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) activity.findPreference("apply_sound");
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		activity.onPreferenceClick(sound);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertFalse(prefs.getBoolean("notification_boolean_sound", true));
		assertTrue(prefs.getBoolean("notification_boolean_vibrate", true));
	}
}
