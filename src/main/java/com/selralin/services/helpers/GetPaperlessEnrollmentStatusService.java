/*
 * Fetches paperless enrollment status with a GET under PAPERLESS_ENROLLMENT_STATUS, typed as
 * PaperlessDetailResponse. The int id becomes a one-element string array, for example 4 becomes
 * {"4"}, and the request goes to the ServiceManager singleton with the caller's retry flag.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.PaperlessDetailResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetPaperlessEnrollmentStatusService {

    public static void getPaperlessStatus(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.PAPERLESS_ENROLLMENT_STATUS, PaperlessDetailResponse.class, new String[] { String.valueOf(id) }, null,
                BarclayServiceTask.getDefaultHeaders(PaperlessDetailResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
