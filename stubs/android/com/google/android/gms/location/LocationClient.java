/*
 * Stand-in for Google Play services' old com.google.android.gms.location.LocationClient (removed
 * from Play services, not served). The device location comes from a setting: the system property
 * "gms.location" as "latitude,longitude". Without it the connection fails. Callbacks arrive on the
 * main thread; a requested fix comes after the fastest interval and again every interval.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

	public static final String LOCATION_SETTING = "gms.location";

	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<LocationListener, Runnable> mUpdates = new HashMap<LocationListener, Runnable>();
	private boolean mConnected;

	/**
	 * The context is ignored here; Play services' LocationClient uses it to bind to the Play
	 * services app.
	 */
	public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		mCallbacks = callbacks;
		mFailedListener = failedListener;
	}

	@Override
	public void connect() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (System.getProperty(LOCATION_SETTING) == null) {
					mFailedListener.onConnectionFailed(new ConnectionResult());
				} else {
					mConnected = true;
					mCallbacks.onConnected(null);
				}
			}
		});
	}

	@Override
	public void disconnect() {
		mConnected = false;
		mHandler.removeCallbacksAndMessages(null);
		mUpdates.clear();
	}

	/**
	 * The priority is ignored here; Play services' client uses it to trade accuracy against power.
	 */
	public void requestLocationUpdates(final LocationRequest request, final LocationListener listener) {
		if (!mConnected) {
			throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
		}
		Runnable update = new Runnable() {
			@Override
			public void run() {
				String[] latLng = System.getProperty(LOCATION_SETTING).split(",");
				Location location = new Location("fused");
				location.setLatitude(Double.parseDouble(latLng[0].trim()));
				location.setLongitude(Double.parseDouble(latLng[1].trim()));
				location.setTime(System.currentTimeMillis());
				mHandler.postDelayed(this, request.mInterval);
				listener.onLocationChanged(location);
			}
		};
		removeLocationUpdates(listener);
		mUpdates.put(listener, update);
		mHandler.postDelayed(update, request.mFastestInterval);
	}

	public void removeLocationUpdates(LocationListener listener) {
		Runnable update = mUpdates.remove(listener);
		if (update != null) {
			mHandler.removeCallbacks(update);
		}
	}
}
