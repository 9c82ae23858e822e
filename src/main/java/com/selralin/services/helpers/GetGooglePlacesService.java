/*
 * Searches places near a location. getParameters maps a location string, a type and a name to the
 * "location", "types" and "name" keys. getGooglePlaces then sends a GET under
 * GOOGLE_PLACES_SERVICE with that map, expecting GooglePlacesResponse, and hands it with the retry
 * flag and listener to ServiceManager.
 */
package com.selralin.services.helpers;

import com.selralin.google.places.model.GooglePlacesResponse;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class GetGooglePlacesService {
    private static final String LOCATION_PARAMETER = "location";
    private static final String TYPE_PARAMETER = "types";
    private static final String NAME_PARAMETER = "name";

    /**
     * Values are stored as given, with no formatting, so latLong must already be a single string
     * such as "40.7,-74.0". Null values are kept, not dropped.
     */
    public static Map<String, String> getParameters(String latLong, String type, String nearNameString) {
        Map<String, String> map = new HashMap<String, String>(3);
        map.put(LOCATION_PARAMETER, latLong);
        map.put(TYPE_PARAMETER, type);
        map.put(NAME_PARAMETER, nearNameString);
        return map;
    }

    /**
     * Each call builds a fresh parameter map, so separate searches share no map.
     */
    public static void getGooglePlaces(BarclayServiceListener barclayServiceListener, String latLong, String type, String nearNameString, boolean isRetry) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GOOGLE_PLACES_SERVICE, GooglePlacesResponse.class, null,
                getParameters(latLong, type, nearNameString), BarclayServiceTask.getDefaultHeaders(GooglePlacesResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }
}
