/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (not served):
 * how often a LocationClient reports fixes.
 */
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	long mInterval = 3600000;
	long mFastestInterval = 600000;
	int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	/**
	 * Here an unset fastest interval stays at ten minutes; Play services' setInterval sets it to a
	 * sixth of the new interval.
	 */
	public LocationRequest setInterval(long millis) {
		mInterval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		mFastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		mPriority = priority;
		return this;
	}
}
