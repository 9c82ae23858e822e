/*
 * Requests details for one place from the GOOGLE_PLACE_DETAIL key. getParameters puts the caller's
 * reference under the "reference" key, and getGooglePlaceDetails sends a GET with that map, no id
 * array and GooglePlaceDetailResponse as the type, then hands it to the ServiceManager singleton.
 */
package com.selralin.services.helpers;

import com.selralin.google.places.model.GooglePlaceDetailResponse;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class GetGooglePlaceDetailService {
    /**
     * Query key for the place reference.
     */
    private static final String REFERENCE = "reference";

    /**
     * Returns a new map on each call, and a null reference is kept as a null value.
     */
    public static Map<String, String> getParameters(String reference) {
        Map<String, String> map = new HashMap<String, String>(1);
        map.put(REFERENCE, reference);
        return map;
    }

    /**
     * The listener comes first and the retry flag last in this argument list, which differs from
     * the id-based services.
     */
    public static void getGooglePlaceDetails(BarclayServiceListener barclayServiceListener, String reference, boolean isRetry) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GOOGLE_PLACE_DETAIL, GooglePlaceDetailResponse.class, null,
                getParameters(reference), BarclayServiceTask.getDefaultHeaders(GooglePlaceDetailResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }
}
