/*
 * Fetches the configuration of one account with a GET. It passes the index number in decimal as
 * the only string value and no body, then lets the shared ServiceManager run it with the caller's
 * isRetry and listener.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AccountConfigurationResult;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetAccountConfigurationService
{
    public static void getAccountConfiguration(int indexNumber, boolean isRetry, BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.ACCOUNT_CONFIGURATION,
                AccountConfigurationResult.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                BarclayServiceTask.getDefaultHeaders(AccountConfigurationResult.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
