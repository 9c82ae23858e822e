/*
 * Shows a page whose button launches the TripIt app by package name and opens a market search for
 * it when that launch fails.
 */
package com.selralin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;

/**
 * Tripit Fragment
 */
public class TripitFragment extends BarclayCardBaseFragment {
	
	private static final String TRIP_IT_MARKET_URL = "market://search?q=tripit";
	private static final String TRIP_IT_PACKAGE = "com.tripit";

	public View onCreateView( LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState )
	{
		
		View rootView = inflater.inflate( R.layout.v4_fragment_tripit, null);
	
		// The page view is tracked each time the view is created.
		AnalyticsManager.getInstance().trackTripItPage();
		rootView.findViewById(R.id.b_openTripit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Returns null when the package has no launch activity; any exception while
					// starting the launch sends control to the market fallback.
					Intent launchTripIt = getActivity().getPackageManager().getLaunchIntentForPackage(TRIP_IT_PACKAGE);
					AnalyticsManager.getInstance().trackOPenTripItApp();
					startActivity( launchTripIt );
				} catch( Exception e ) {
					Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(TRIP_IT_MARKET_URL) );
					// NEW_TASK starts the store listing in its own task instead of this app's
					// task.
					intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					startActivity( intent );
				}
				
			}
		});
		return rootView;
	}
 
}
