/*
 * Names the keys under which playback, timer, auto-lock, auto-shutdown, advert and background
 * settings are stored and looked up.
 */
package com.sollelix.android.google.soundmassage.constants;

public class PreferenceKeys {
	public static final String IS_AUTO_SHUTDOWN_ON = "auto_shutdown_on";
	public static final String IS_AUTO_LOCK_ON = "is_auto_lock_on";
	public static final String IS_PLAYED_TIMER = "is_played_timer";
	public static final String TIMER_STARTED_TIME = "timer_started_time";
	public static final String TIMER_ENDUP_TIME = "timer_endup_time";
	public static final String IS_RUNNING_TIMER = "is_running_timer";
	public static final String IS_RUNNING_PLAYLIST = "is_running_playlist";
	public static final String AD_TYPE = "ad_type";
	/**
	 * This key is camel-cased ("isPlaying") unlike the others, so typing it by hand with
	 * underscores would miss the stored value.
	 */
	public static final String IS_PLAYING = "isPlaying";
	public static final String NEED_TO_UPDATE = "need_to_update";
	public static final String PLAYING_SOUND_ID = "playing_sound_id";
	public static final String PLAYING_SOUND_TYPE = "playing_sound_type";

	public static final String BACKGROUND_URI = "background_uri";
	public static final String BACKGROUND_ID = "background_id";

	/**
	 * This key is a different string from PLAYING_SOUND_ID, so the two hold separate values.
	 */
	public static final String CURRENT_PALYING_SOUND_ID = "current_playing_sound_id";

}
