/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services, not served). It
 * draws no map: it keeps its markers and camera, and shows a marker's info window (the adapter's
 * view) in the map fragment's plain view, where a click reaches the info window listener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements Marker.Host {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final SupportMapFragment mFragment;
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private OnInfoWindowClickListener mInfoWindowClickListener;
	private InfoWindowAdapter mInfoWindowAdapter;
	private boolean mMyLocationEnabled;
	private CameraUpdate mCamera;

	GoogleMap(SupportMapFragment fragment) {
		mFragment = fragment;
	}

	/**
	 * Only stored here; Play services' map draws the location layer and throws SecurityException
	 * without location permission.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	/**
	 * Only records the update; Play services' map animates to it and throws IllegalStateException
	 * for a bounds update before the map has been laid out.
	 */
	public void animateCamera(CameraUpdate update) {
		mCamera = update;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		mMarkers.add(marker);
		return marker;
	}

	/** Removes every marker and any info window shown. */
	public void clear() {
		mMarkers.clear();
		if (mFragment.getView() != null) {
			((ViewGroup) mFragment.getView()).removeAllViews();
		}
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}

	@Override
	public void showInfoWindow(final Marker marker) {
		View window = mInfoWindowAdapter == null ? null : mInfoWindowAdapter.getInfoWindow(marker);
		if (window == null && mInfoWindowAdapter != null) {
			window = mInfoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			return;
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInfoWindowClickListener != null) {
					mInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		ViewGroup mapView = (ViewGroup) mFragment.getView();
		mapView.removeAllViews();
		mapView.addView(window);
	}
}
