package com.selralin.storefront;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.google.places.model.Geometry;
import com.selralin.google.places.model.GooglePlaceDetailResponse;
import com.selralin.google.places.model.GooglePlacesResponse;
import com.selralin.google.places.model.Result;
import com.selralin.google.places.model.ResultDetail;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetGooglePlaceDetailService;
import com.selralin.services.helpers.GetGooglePlacesService;
import com.selralin.ui.DialogManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows nearby places on a map. Tapping a marker shows the place's name and
 * vicinity; tapping its info window opens the phone app to call the place, if it has a number.
 */
public class StorefrontActivity extends FragmentActivity implements BarclayServiceListener, LocationListener,
															GooglePlayServicesClient.ConnectionCallbacks, 
															GooglePlayServicesClient.OnConnectionFailedListener,
															GoogleMap.OnInfoWindowClickListener {
	//Constants
	private final int MAP_PADDING = 50;
	/**
	 * Only the first fix is used, since updates are removed in onLocationChanged; the 5000 ms and
	 * 16 ms intervals just bound how soon that first fix arrives.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
	
	//UI Controls
	private GoogleMap mGoogleMap;
	
	//Data
	private String mSearchTerm;
	private String mSearchType;
	private HashMap<String, Result> mResultsById;
	private Location mUserLocation;
	private HashMap<String, ResultDetail> mResultDetailsById;
	private LocationClient mLocationClient;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v4_activity_storefront);
		
		//Read the extras
		Bundle args = getIntent().getExtras();
		// Both extras must be present; if either is missing, both fall back to the string
		// resources, so a given term is never paired with a default type.
		if (args != null && args.containsKey("searchTerm") && args.containsKey("searchType")) {
	        mSearchTerm = args.getString("searchTerm");
	        mSearchType = args.getString("searchType");
		} else {
			//Use the default values
			mSearchTerm = getString(R.string.map_search_term);
			mSearchType = getString(R.string.map_search_type);
		}
	
		// support-v4 r7 cannot inflate a <fragment> tag on current Android, so the map is added
		// to its frame here.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.map, SupportMapFragment.newInstance()).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
	                .findFragmentById(R.id.map);
		mGoogleMap = mapFragment.getMap();
		mGoogleMap.setMyLocationEnabled(true);
		mGoogleMap.setOnInfoWindowClickListener(this);
		mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				//Not needed for this implementation. Using the other version instead
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				View v = getLayoutInflater().inflate(R.layout.v4_storefront_item, null);
				TextView title = (TextView) v.findViewById(R.id.tv_title);
				TextView address = (TextView) v.findViewById(R.id.tv_snippet);
				// Markers are titled with the place id, so the title is the key into mResultsById;
				// with no match the layout keeps its default text.
				Result thisResult = mResultsById.get(marker.getTitle());
				if (thisResult != null) {
					title.setText(thisResult.getName());
					address.setText(thisResult.getVicinity());
				}
				return v;
			}
		});
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUpLocationClientIfNeeded();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	public void onPause() {
        // Pairs with connect() in onResume; the client object is kept and reconnected, so each
        // resume requests a new fix and reruns the places search.
        mLocationClient.disconnect();
        super.onPause();
	}
	
	/**
     * Set up location services if they haven't yet been started
     */
    private void setUpLocationClientIfNeeded() {
        if (mLocationClient == null) {
        	// The activity receives both the connection callbacks and the connection failures.
        	mLocationClient = new LocationClient(getApplicationContext(), this, this);
        }
        mLocationClient.connect();
    }
	
    /**
     * Queries the Google Places API for nearby places based on the settings
     * provided in the extras.
     */
	private void getPlaces() {
		//Invoke the service
		String location = mUserLocation.getLatitude() + "," + mUserLocation.getLongitude();
		GetGooglePlacesService.getGooglePlaces(this, location, mSearchType, mSearchTerm, true);
	}
	
	/**
	 * Opens the phone app to call the given phone number
	 * @param phoneNumber
	 */
	private void makeCall(String phoneNumber) {
		if (phoneNumber == null) {
			return;
		}
		//Call the phone
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.replaceAll("\\s","")));
		// The number has its whitespace stripped before going into the tel: URI; ACTION_DIAL opens
		// the dialer without placing the call.
		startActivity(callIntent);
	}
	
	/* (non-Javadoc)
	 * @see com.google.android.gms.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
		//Stop the spinner
		DialogManager.getInstance().dismissProgressSpinner();
		
		// Zoom out the map so the user can see their closest store
		CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14);
        mGoogleMap.animateCamera(zoom);
        // Stopping here makes the zoom and places query run once per connection rather than on
        // every update.
        mLocationClient.removeLocationUpdates(this);
        
        //Store the location
        mUserLocation = location;
        
        // Go update the nearby places
        getPlaces();
	}

    /* (non-Javadoc)
     * @see com.selralin.services.BarclayServiceListener#serviceRequestStarted()
     */
    @Override
    public void serviceRequestStarted() {
    	// The spinner is dismissed in serviceRequestCompleted, serviceRequestFailed and
    	// onLocationChanged.
    	DialogManager.getInstance().showProgressSpinner(this);
    }

	/* (non-Javadoc)
     * @see com.selralin.services.BarclayServiceListener#serviceRequestCompleted(java.lang.Object)
     */
    @Override
    public void serviceRequestCompleted(Object response) {
    	if (response instanceof GooglePlacesResponse) {
			GooglePlacesResponse googlePlaceResponse = (GooglePlacesResponse) response;
	    	
	        //Initialize variables
	        LatLng closestStore = null;
	        double closestDistance = 0;
	    	
	    	//Get the results and add them to the map with markers
	        mResultsById = new HashMap<String, Result>();
	        mResultDetailsById = new HashMap<String, ResultDetail>();
	    	mGoogleMap.clear();
	    	// The place id is both marker title and map key; a duplicate id overwrites the earlier
	    	// map entry while both markers stay on the map.
	    	for(Iterator<Result> r = googlePlaceResponse.getResults().iterator(); r.hasNext();) {
	    		Result place = r.next();
	    		Geometry placeGeometry = place.getGeometry();
	    		// A scratch Location is built only so distanceTo can measure meters to the user's
	    		// fix, which must already be set.
	    		Location temp = new Location("");
	    		temp.setLatitude(placeGeometry.getLocation().getLat());
	    		temp.setLongitude(placeGeometry.getLocation().getLng());
	    		LatLng location = new LatLng(temp.getLatitude(), temp.getLongitude());
	    		
	    		//Determine if this is the closest store
	    		double distance = temp.distanceTo(mUserLocation);
	    		// A null closestStore marks the first result, so the initial closestDistance of 0
	    		// is never compared; later results win only if strictly nearer, so ties keep the
	    		// earlier one.
	    		if ((closestStore == null) || distance < closestDistance) {
	    			closestStore = location;
	    			closestDistance = distance;
	    		}
	    		
	    		//Put the marker on the map
	    		mGoogleMap.addMarker(new MarkerOptions()
	    		        .position(location)
	    		        .title(place.getId())
	    		        .icon(BitmapDescriptorFactory
	    		        		.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))); //hue From 0 to 360
	    	
	    		//Store this result
	    		mResultsById.put(place.getId(),place);
	    	}
	    	
	    	//If there was a result, zoom out to the user's location and this store
	    	if(closestStore != null) {
	    		// Runs only for a non-empty result list; the bounds cover the user and the nearest
	    		// place, with MAP_PADDING pixels inside the map edges.
	    		LatLngBounds.Builder builder = new LatLngBounds.Builder();
	    		builder.include(new LatLng(mUserLocation.getLatitude(),mUserLocation.getLongitude()));
	    		builder.include(closestStore);
	    		CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(builder.build(), MAP_PADDING);
	            mGoogleMap.animateCamera(zoom);
	    	}
	    	
    	} else if (response instanceof GooglePlaceDetailResponse) {
    		//Make the call
    		GooglePlaceDetailResponse resultDetail = (GooglePlaceDetailResponse) response;
    		// Caching by place id lets onInfoWindowClick dial again without another detail
    		// request.
    		mResultDetailsById.put(resultDetail.getResult().getId(), resultDetail.getResult());
    		makeCall(resultDetail.getResult().getFormatted_phone_number());
    	}
    	
    	//Dismiss the progress
    	DialogManager.getInstance().dismissProgressSpinner();
    }
	
    /* (non-Javadoc)
     * @see com.selralin.services.BarclayServiceListener#serviceRequestFailed(com.selralin.services.ServiceException)
     */
    @Override
    public void serviceRequestFailed(ServiceException serviceException) {
    	DialogManager.getInstance().dismissProgressSpinner();
    	// Only a socket timeout offers a retry, and retrying reruns the nearby places search.
    	if (serviceException.getCause() != null && serviceException.getCause() instanceof SocketTimeoutException) {
    		DialogManager.getInstance().showRetryDialog(this, getResources().getString(R.string.error_title), getResources().getString(R.string.error_timeout_retry),
    				new View.OnClickListener() {
        	
    	        		@Override
    	        		public void onClick(View v) {
    	        			getPlaces();
    	        			//Close the dialog and keep the session alive
    	        			DialogManager.getInstance().closeDialog();
    	        			SessionManager.getInstance().keepSessionAlive();
    	        		}
    				});
    	} else if (!BarclayCardApplication.getApplication().isErrorDialogShowing()){
    		BarclayCardApplication.getApplication().showErrorDialogAndLogout(this, getResources().getString(R.string.error_title), getResources().getString(R.string.error_general));
    	}
    }
    
	/* (non-Javadoc)
     * @see com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener#onConnectionFailed(com.google.android.gms.common.ConnectionResult)
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    	// Make sure the app is behaving appropriately if location services can't be enabled
    	AlertDialog alert = new AlertDialog.Builder(StorefrontActivity.this)
		        .setTitle("Location error")
		        .setMessage("Unable to determine location. Please be sure location services are enabled on your device.")
		        .setCancelable(false)
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           // The dialog is not cancelable, so this button is the only way out and it
		           // always closes the screen.
		           public void onClick(DialogInterface dialog, int id) {
		        	    dialog.dismiss();
		                StorefrontActivity.this.finish();
		           }
		        })
		        .create();
		
		alert.show();
    }

	/* (non-Javadoc)
     * @see com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks#onDisconnected()
     */
    @Override
    public void onDisconnected() {
    	//Not yet implemented
    }

	/* (non-Javadoc)
     * @see com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks#onConnected(android.os.Bundle)
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    	//Connected successfully. Get the location updates
    	mLocationClient.requestLocationUpdates(REQUEST, this);
    }

	/* (non-Javadoc)
     * @see com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener#onInfoWindowClick(com.google.android.gms.maps.model.Marker)
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    	// thisResult is used only when no detail is cached, which relies on every marker title
    	// being a key in mResultsById.
    	Result thisResult = mResultsById.get(marker.getTitle());
    	ResultDetail thisResultDetail = mResultDetailsById.get(marker.getTitle());
    	if (thisResultDetail != null) {
    		//Results already retrieved. Call the phone
    		makeCall(thisResultDetail.getFormatted_phone_number());
    	} else {
    		//Get the results from Google
    		GetGooglePlaceDetailService.getGooglePlaceDetails(this, thisResult.getReference(), true);
    	}
    }
}
