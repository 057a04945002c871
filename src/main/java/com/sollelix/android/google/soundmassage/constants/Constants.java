/*
 * Holds app-wide constant values: item kind codes, broadcast action strings, social network
 * identifiers, result and request codes, timer and playback defaults, and the download and storage
 * locations for sound files.
 */
package com.sollelix.android.google.soundmassage.constants;

public class Constants {
	/**
	 * Five consecutive codes, 8 to 12, each distinct from the others in this group.
	 */
	public static final int SINGLE = 8;
	public static final int LIST = 9;
	public static final int OTHER = 10;
	public static final int MIXED = 11;
	public static final int NEXT = 12;

	public static final String APPS_PACKAGE_NAME = "com.sollelix.android.google.soundmassage";
	public static final String CLOSE_ACTIVITIES = "com.sollelix.android.autoclose";
	public static final String STOP_TIMER = "com.sollelix.android.timerstop";

	public static final int FACEBOOK = 1;
	public static final int TWITTER = 0;
	/**
	 * TwitterWebAuth answers this result code by setting it again and finishing, so the code
	 * travels back through each screen that handles it that way.
	 */
	public static final int RESULT_CLOSE_ALL = 200;

	public static final int ID_FACEBOOK = 0x39;
	public static final int ID_TWITTER = 0x38;

	public static final String COOPERATION_MAIL = "cooperation@studio.example";
	public static final String FEEDBACK_MAIL = "feedback@studio.example";

	public static final int MEDIA_PLAYLIST = 0;
	public static final int MEDIA_MIXES = 1;

	/**
	 * Thirteen consecutive request codes, 0x14 to 0x20 (20 to 32 in decimal), so each one is
	 * unique within the group.
	 */
	public static final int REQUEST_MODE_PLAY = 0x14;
	public static final int REQUEST_MODE_PAUSE = 0x15;
	public static final int REQUEST_MODE_TIMER_START = 0x16;
	public static final int REQUEST_MODE_TIMER_STOP = 0x17;
	public static final int REQUEST_MODE_PLAY_SAMPLE = 0x18;
	public static final int REQUEST_MODE_STOP = 0x19;
	public static final int REQUEST_MODE_RESUME = 0x1a;
	public static final int REQUEST_MODE_CHANGE_VOLUME = 0x1b;
	public static final int REQUEST_MODE_STOP_SAMPLE = 0x1c;
	public static final int REQUEST_MODE_FINISH = 0x1d;
	public static final int REQUEST_MODE_PREPARE = 0x1e;
	public static final int REQUEST_MODE_ADD_MIX_SAMPLE = 0x1f;
	public static final int REQUEST_MODE_REMOVE_MIX_SAMPLE = 0x20;

	/* Tags for dividing dataEvents */
	public static final int EVENT_TYPE_AD_TYPE = 100;

	/**
	 * 0x23 and 0x24 (35 and 36) sit just past the request-mode range, so they cannot collide with
	 * those codes.
	 */
	public static final int REQUEST_LOGIN_TWITTER = 0x23;
	public static final int REQUEST_LOGIN_FACEBOOK = 0x24;

	/**
	 * -1 lies outside every id range used here, so it can mark the absence of a playing sound.
	 */
	public static final int NOT_PLAYING = -1;
	public static final int ACTIVITY_EDITOR = 3;
	public static final int ACTIVITY_ADDER = 2;
	public static final int PLAYLIST_MODE_EDIT = 41;
	public static final int PLAYLIST_MODE_ADD = 40;
	public static final int PLAYLIST_MODE_SHOW = 42;
	public static final int DEFAULT_TIMER_DURATION = 30;
	public static final int ALARM_JUST_STARTED = 199;
	public static final int DEFAULT_REQUEST_MODE = -1;
	public static final int MAX_SOUND_COUNT = 10;

	public static final boolean DEFAULT_IS_PLAYING = false;
	public static final boolean DEFAULT_IS_RUNNING_TIMER = false;
	public static final boolean DEFAULT_AUTO_SHUTDOWN = false;
	public static final String MAIN_UPGRADE_NAME = "main_upgrade";
	public static final int ID_MAIN_UPGRADE = 10001;

	/**
	 * The URL ends in "country=", so a caller must append a country value before requesting it.
	 */
	public static final String REQUEST_AD_TYPE_URL = "http://ads.studio.example/selectAdBanner.php?bundleName=com.sollelix.android.google.soundmassage&country=";

	/**
	 * Appending a file name gives the download address: DOWNLOAD_URL plus FOREST08_FILENAME equals
	 * FOREST08_URL.
	 */
	public static final String DOWNLOAD_URL = "http://cdn.studio.example/sounds/ogg/";
	/**
	 * Appending a file name gives the local path: INTERNAL_RESOURCEPATH plus "forest8.ogg" equals
	 * FOREST08_RESOURCEPATH.
	 */
	public static final String INTERNAL_RESOURCEPATH = "/data/data/com.sollelix.android.google.soundmassage/files/";

	public static final String GOOGLE_ANALYTICS_ID = "UA-XXXXXXXX-X";

	public static final int FOREST08 = 0x02;
	public static final int FOREST10 = 0x03;

	/**
	 * These ids (0x10 and 0x12) are separate values from FOREST08 and FOREST10 (0x02 and 0x03)
	 * above; the two pairs are not interchangeable.
	 */
	public static final int ID_FOREST08 = 0x10;
	public static final int ID_FOREST10 = 0x12;

	public static final String FOREST08_FILENAME = "forest8.ogg";
	public static final String FOREST08_URL = "http://cdn.studio.example/sounds/ogg/forest8.ogg";
	public static final String FOREST08_RESOURCEPATH = "/data/data/com.sollelix.android.google.soundmassage/files/forest8.ogg";

	public static final String FOREST10_FILENAME = "forest10.ogg";
	public static final String FOREST10_URL = "http://cdn.studio.example/sounds/ogg/forest10.ogg";
	public static final String FOREST10_RESOURCEPATH = "/data/data/com.sollelix.android.google.soundmassage/files/forest10.ogg";
}
