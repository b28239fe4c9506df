/*
 * Settings screen that builds its checkboxes from an XML preference resource and mirrors two of
 * them into separately stored flags. onCreate sets the sound and vibrate checkboxes from
 * notification_boolean_sound and notification_boolean_vibrate, both defaulting to true, and
 * registers this activity as the click and change listener for each. On a click, onPreferenceClick
 * copies the checkbox's checked state into its matching flag, so this code keeps the checkbox keys
 * apply_sound and apply_vibrate in step with those flags.
 */
package com.valratec.eduesfg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

public class SettingPreferenceActivity  extends PreferenceActivity
implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{
	 	private SharedPreferences prefs;
		private static String TAG="HelloPreference";
		private CheckBoxPreference soundPreference;
        private CheckBoxPreference vibratePreference;
        @Override
        public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	// Load the preferences from an XML resource
        	addPreferencesFromResource(R.xml.mypreference);
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        	// The resource must define these keys as CheckBoxPreference; otherwise the cast fails
        	// or the listener calls below throw NullPointerException.
        	soundPreference = (CheckBoxPreference)findPreference("apply_sound");
        	vibratePreference = (CheckBoxPreference)findPreference("apply_vibrate");
        	soundPreference.setOnPreferenceClickListener(this);
        	soundPreference.setOnPreferenceChangeListener(this);
        	vibratePreference.setOnPreferenceClickListener(this);
        	vibratePreference.setOnPreferenceChangeListener(this);
    		// The stored flags, not the checkboxes' own saved values, decide which checked state
    		// is shown at start.
    		boolean ringMode = prefs.getBoolean("notification_boolean_sound", true);
    		boolean shakeMode = prefs.getBoolean("notification_boolean_vibrate", true);
        	if(ringMode == true)
        	{
        		soundPreference.setChecked(true);
        	}
        	else
        	{
        		soundPreference.setChecked(false);
        	}
        	if(shakeMode == true)
        	{
        		vibratePreference.setChecked(true);
        	}
        	else
        	{
        		vibratePreference.setChecked(false);
        	}
        }
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
        	// Returning true accepts every change, so each checkbox's own key is still saved.
        	Log.i(TAG, "onPreferenceChange----->"+preference.getKey());
        	return true;
        }
        @Override
        public boolean onPreferenceClick(Preference preference) {
        	// The click listener runs after the checkbox has toggled, so isChecked is already the
        	// new state; for example, unchecking sound stores false under
        	// notification_boolean_sound. commit writes synchronously, and returning false leaves
        	// default click handling in place.
        	Log.i(TAG, "onPreferenceClick----->"+preference.getKey());
        	if(preference==soundPreference) {
        		if(soundPreference.isChecked()) {
        			soundPreference.setChecked(true);
    				SharedPreferences.Editor editor = prefs.edit();
    				editor.putBoolean("notification_boolean_sound", true);
    				editor.commit();
        		} else {
        			soundPreference.setChecked(false);
    				SharedPreferences.Editor editor = prefs.edit();
    				editor.putBoolean("notification_boolean_sound", false);
    				editor.commit();
        		}
        	} else if(preference==vibratePreference) {
        		if(vibratePreference.isChecked()) {
        			vibratePreference.setChecked(true);
    				SharedPreferences.Editor editor = prefs.edit();
    				editor.putBoolean("notification_boolean_vibrate", true);
    				editor.commit();
        		} else {
        			vibratePreference.setChecked(false);
    				SharedPreferences.Editor editor = prefs.edit();
    				editor.putBoolean("notification_boolean_vibrate", false);
    				editor.commit();
        		}
        	}
        	return false;
        }
        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        	// Only logs; returning false reports the click as not handled here.
        	Log.i(TAG, "onPreferenceTreeClick----->"+preference.getKey());
        	return false;
        }
}
