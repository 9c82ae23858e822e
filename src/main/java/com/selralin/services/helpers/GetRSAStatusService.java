/*
 * Sends a GET for the RSA authentication status of the account at the application's current index.
 * It passes the three codes in GET_RSA_AUTH_STATUS_CODES as the status-code array, fixes retry to
 * false, and hands the listener straight to ServiceManager.getInstance().executeTask.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetRSAStatusResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetRSAStatusService {
    public static final String[] GET_RSA_AUTH_STATUS_CODES = new String[]{"233", "100", "243"};
    public static void getRSAAuthStatus(BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_AUTH_STATUS, GetRSAStatusResponse.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())}, null,
                BarclayServiceTask.getDefaultHeaders(GetRSAStatusResponse.class), GET_RSA_AUTH_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }

}
