/*
 * Gives screens two hooks to override, each with an inert default: dispatch answers null for every
 * id and showBottomNav answers false, so a subclass that overrides neither acts as a plain
 * FragmentActivity.
 */
package com.selralin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of screens whose calls are routed by number through dispatch.
 */
public class BCFragmentActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Routes a call id to its member; ids no subclass knows come here and do nothing.
	 */
	public Object dispatch(int id, Object... args) {
		return null;
	}

	/**
	 * Screens with a bottom navigation bar return true.
	 */
	public boolean showBottomNav() {
		return false;
	}
}
