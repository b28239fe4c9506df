/*
 * Keeps one MediaPlayer, the row position and icon it plays for, and the callback to notify. play,
 * the IOException path and onCompletion all release the player through stop(), which is the only
 * place the stop callback fires.
 */
package com.valratec.define;

import java.io.IOException;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * The app's one voice player. play() stops what plays (its icon goes back through its callback)
 * and plays the file; play() again for the row and icon that are playing only stops it.
 * setPosition records the active row; -1 matches none.
 */
public class VoicePlayerManager implements MediaPlayer.OnCompletionListener {
	private static VoicePlayerManager instance;
	private MediaPlayer player;
	private int position = -1;
	private ImageView icon;
	private VoiceIconCallback callback;

	public static synchronized VoicePlayerManager getInstance() {
		if (instance == null) {
			instance = new VoicePlayerManager();
		}
		return instance;
	}

	public void play(String path, int position, ImageView icon, VoiceIconCallback callback) {
		// again is worked out before stop() releases the player. A second tap on row 3 with the
		// same icon gives true and only stops playback; a tap on row 4 gives false and starts the
		// new file.
		boolean again = player != null && position == this.position && icon == this.icon;
		stop(position);
		if (again) {
			return;
		}
		this.icon = icon;
		this.callback = callback;
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
			callback.onPlayStart(icon);
		} catch (IOException e) {
			e.printStackTrace();
			// On an IOException, stop() releases the half-set-up player and the callback puts the
			// icon back to normal.
			stop();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
			callback.onPlayStop(icon);
		}
	}

	public void stop(int position) {
		stop();
		setPosition(position);
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
