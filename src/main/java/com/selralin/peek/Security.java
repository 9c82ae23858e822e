/*
 * Thin static helpers over a SharedPreferences object that the caller passes in. Every write uses
 * commit, so the change is stored before the call returns.
 */
package com.selralin.peek;

import android.content.SharedPreferences;

/**
 * Reads and writes the peek values (the peek token and the peek switch) kept in the "TOKEN"
 * preferences.
 */
public class Security {

	/**
	 * The stored value, or "" when there is none.
	 */
	public static String loadValueFromSharedPreference(SharedPreferences settings, String key) {
		return settings.getString(key, "");
	}

	public static void writeTokenToSharedPreference(String value, String key, SharedPreferences settings) {
		// The argument order differs from loadValueFromSharedPreference: value, then key, then
		// preferences.
		settings.edit().putString(key, value).commit();
	}

	/**
	 * Drops the token and the peek switch with it, so peek stays off until it is turned on again.
	 */
	public static void clearToken(SharedPreferences settings) {
		// clear removes every key in the passed preferences, not just the token.
		settings.edit().clear().commit();
	}
}
