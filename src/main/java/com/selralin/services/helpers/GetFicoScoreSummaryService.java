/*
 * Builds the score summary request for one account index and hands it to the shared service
 * manager, together with the retry flag and the listener. The listener then receives the parsed
 * reply or the failure.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * Fetches the FICO score summary, with its factors and history, of one account.
 */
public class GetFicoScoreSummaryService
{
    /**
     * A GET to the FICO_SUMMARY URL with the index as the only URL parameter.
     */
    public static void getFicoScoreSummary(boolean isRetry, int indexNumber,
            BarclayServiceListener listener)
    {
        // The index becomes its decimal string, so 2 is sent as "2". The same result class goes
        // both to the request and to getDefaultHeaders, so a change of response type must update
        // both places.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.FICO_SUMMARY,
                FICOSummaryResult.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                BarclayServiceTask.getDefaultHeaders(FICOSummaryResult.class));
        // isRetry and the listener are passed through unchanged. This method returns nothing, so
        // the listener is the only way the caller gets the outcome.
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
