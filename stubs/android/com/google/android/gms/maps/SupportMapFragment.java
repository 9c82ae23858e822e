/*
 * Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (Play services, not
 * served): a support-v4 fragment whose view is a plain, empty frame holding its GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	/**
	 * Never null here; Play services' getMap returns null until its map is ready.
	 */
	public GoogleMap getMap() {
		if (mMap == null) {
			mMap = new GoogleMap(this);
		}
		return mMap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
