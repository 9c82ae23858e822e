/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Play services, not served).
 * showInfoWindow asks the map to show this marker's info window, as a tap on the marker does.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	/** The map side of a marker: shows its info window. */
	public interface Host {
		void showInfoWindow(Marker marker);
	}

	private final Host mHost;
	private final MarkerOptions mOptions;

	public Marker(Host host, MarkerOptions options) {
		mHost = host;
		mOptions = options;
	}

	public String getTitle() {
		return mOptions.mTitle;
	}

	public void showInfoWindow() {
		mHost.showInfoWindow(this);
	}
}
