/*
 * Lets VoicePlayerManager change a row's icon without knowing which adapter owns that icon.
 */
package com.valratec.define;

import android.widget.ImageView;

/**
 * Switches a voice icon when VoicePlayerManager starts or stops playing its voice.
 */
public interface VoiceIconCallback {
	void onPlayStart(ImageView voiceIcon);

	void onPlayStop(ImageView voiceIcon);
}
