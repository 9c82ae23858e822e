/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Play services, not
 * served): a marker's icon, here just its hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final float mHue;

	BitmapDescriptor(float hue) {
		mHue = hue;
	}
}
