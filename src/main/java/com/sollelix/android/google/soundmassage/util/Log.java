/*
 * Static logging helpers that pass the tag, message and any throwable straight to the matching
 * android.util.Log level.
 */
package com.sollelix.android.google.soundmassage.util;

/**
 * The app's log, handed on to android.util.Log.
 */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
