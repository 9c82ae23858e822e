/*
 * Fetches partner extras with a GET, passing PartnerExtrasResult.NO_EXTRAS_STATUS_CODES as the
 * status-code array. The index number comes from the caller, not the application, and becomes a
 * one-element string array. The request runs through ServiceManager with the caller's retry flag.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.PartnerExtrasResult;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetPartnerExtrasService {

    public static void getExtras(int indexNumber, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        String[] stringArray = {String.valueOf(indexNumber)};
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.PARTNER_EXTRAS, PartnerExtrasResult.class, stringArray, null,
                BarclayServiceTask.getDefaultHeaders(PartnerExtrasResult.class), PartnerExtrasResult.NO_EXTRAS_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
