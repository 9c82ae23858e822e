/*
 * Wraps android.util.Log so calls write only when BuildConfig.DEBUG is true.
 */
package com.selralin.utils;

import android.util.Log;

import com.selralin.BuildConfig;

/**
 * Logging that only writes in debug builds.
 */
public class BCLog {

	public static void d(String tag, String msg) {
		// BuildConfig.DEBUG is false in release builds, so nothing is written there.
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable t) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg, t);
		}
	}
}
