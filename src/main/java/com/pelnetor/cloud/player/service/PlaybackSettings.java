/*
 * Keeps one shared shuffle and repeat state for the whole process. The state is parsed from the
 * string stored under KEY_PLAYBACK_SETTING the first time it is asked for, and written back only
 * when save is called.
 */
package com.pelnetor.cloud.player.service;

import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.Preferences;

/**
 * Shuffle and repeat state of the player, stored as JSON like AppSettings. repeatMode: 0 off,
 * 1 repeat all, 2 repeat one.
 */
public class PlaybackSettings extends MBase {

	private static PlaybackSettings instance = null;
	public boolean shuffleEnabled;
	public int repeatMode;

	public static PlaybackSettings getInstance() {
		if (instance == null) {
			instance = JsonParser.getInstance().fromJson(Preferences.getString("KEY_PLAYBACK_SETTING", ""), PlaybackSettings.class);
			// When the parser yields null, defaults are used instead: shuffle off and repeatMode
			// 0.
			if (instance == null) {
				instance = new PlaybackSettings();
			}
		}
		return instance;
	}

	public static void save() {
		// Nothing is written until getInstance has created the instance.
		if (instance != null) {
			Preferences.putString("KEY_PLAYBACK_SETTING", instance.toString());
		}
	}
}
