/*
 * Sends a GET under GET_CONFIGURED_ALERTS, typed as ManageAlertsResponse, and passes it with the
 * caller's retry flag and listener to the ServiceManager singleton.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.ManageAlertsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetConfiguredAlertsService {

    public static void getConfiguredAlerts(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        // The int id becomes a one-element string array, for example 7 becomes {"7"}. No parameter
        // map is sent.
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_CONFIGURED_ALERTS, ManageAlertsResponse.class, new String[] { String.valueOf(id) }, null,
                BarclayServiceTask.getDefaultHeaders(ManageAlertsResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
