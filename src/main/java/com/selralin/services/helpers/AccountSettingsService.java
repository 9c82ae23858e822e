/*
 * Builds a GET request for the account settings of one account, identified by its index number,
 * and hands it to the shared ServiceManager, which runs it and reports to the listener.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AccountSettingsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * Initiates "account settings" requests.
 */
public class AccountSettingsService
{
    public static void getAccountSettings(int indexNumber, boolean isRetry, BarclayServiceListener listener)
    {
        // The index number is the only element of the string array, written in decimal, so index 3
        // becomes "3"; no body parameters are given.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.ACCOUNT_SETTINGS,
                AccountSettingsResponse.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                BarclayServiceTask.getDefaultHeaders(AccountSettingsResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
