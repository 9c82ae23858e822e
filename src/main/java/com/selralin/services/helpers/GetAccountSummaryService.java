/*
 * Fetches the summary of one account with a GET on the SUMMARY key. It sends only the index number
 * as a decimal string, with no body, and the default headers for AccountSummaryResult.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetAccountSummaryService
{
    public static void getAccountSummary(int indexNumber, boolean isRetry,
            BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.SUMMARY,
                AccountSummaryResult.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                BarclayServiceTask.getDefaultHeaders(AccountSummaryResult.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
