/*
 * Sends a GET under GET_ALL_TRAVEL_DESTINATIONS with neither an id array nor a parameter map,
 * typed as DestinationsListResponse, and passes it to the ServiceManager singleton.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.DestinationsListResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetDestinationsListService {

    public static void getDestinationsList(boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_ALL_TRAVEL_DESTINATIONS, DestinationsListResponse.class, null, null,
                BarclayServiceTask.getDefaultHeaders(DestinationsListResponse.class));
        // The retry flag comes from the caller and is passed through unchanged.
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
