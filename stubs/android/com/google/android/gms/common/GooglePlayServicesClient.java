/*
 * Stand-in for Google Play services' old com.google.android.gms.common.GooglePlayServicesClient
 * (removed from Play services, not served): a client that connects and reports back.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Only connect and disconnect are declared here; Play services' interface also had isConnected and
 * isConnecting.
 */
public interface GooglePlayServicesClient {

	void connect();

	void disconnect();

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
