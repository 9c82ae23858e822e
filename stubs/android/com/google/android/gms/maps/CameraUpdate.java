/*
 * Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (Play services, not served):
 * where the camera goes, a point and zoom or a box with padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Its values sit in package-visible fields here, while Play services' CameraUpdate exposes none of
 * them.
 */
public final class CameraUpdate {

	final LatLng mTarget;
	final float mZoom;
	final LatLngBounds mBounds;
	final int mPadding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		mTarget = target;
		mZoom = zoom;
		mBounds = bounds;
		mPadding = padding;
	}
}
