package com.sollelix.android.google.soundmassage.util;

import java.util.Locale;

public class SMUtils {
	/**
	 * The time as "HH:MM:SS", for example 3725000 ms gives "01:02:05".
	 */
	public static String getHHMMSSTime(long millis) {
		long seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
