/*
 * Maps an integer id to a theme resource through Companion.dispatch.
 */
package com.selralin.utils;

import support.ConstantSourceDN;

/**
 * Themes of the screens taken from another version of the app, reached by id.
 */
public class ThemeUtil {

	public static final Companion Companion = new Companion();

	public static class Companion {

		public Object dispatch(int id) {
			// The divisor is computed at run time from ConstantSourceDN.get(). Only a remainder of
			// 1 returns a theme, and every other id returns null.
			switch (id % (0x262771f0 ^ ConstantSourceDN.get())) {
			case 1:
				return android.R.style.Theme_Holo_Light_NoActionBar;
			}
			return null;
		}
	}
}
