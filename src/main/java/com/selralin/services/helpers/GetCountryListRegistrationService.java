/*
 * Sends a GET for the country list, expecting a GetCountryListResponse, and hands the request, the
 * caller's retry flag and the listener straight to ServiceManager.getInstance().executeTask.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetCountryListResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetCountryListRegistrationService {

    public static void getCountryList(boolean isRetry, BarclayServiceListener barclayServiceListener) {
        // Both null arguments leave the request without an id array or a parameter map.
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GETLISTOFCOUNTRIES, GetCountryListResponse.class, null, null,
                BarclayServiceTask.getDefaultHeaders(GetCountryListResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }
}
