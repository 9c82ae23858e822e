/*
 * Fetches external accounts for an id with a GET under EXT_ACCOUNTS, typed as
 * ExternalAccountsResult. The id becomes a one-element string array, for example 15 becomes
 * {"15"}, and the request runs through ServiceManager.getInstance().executeTask with the caller's
 * retry flag and listener.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.ExternalAccountsResult;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetExternalAccountsService {

    public static void getExternalAccounts(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.EXT_ACCOUNTS, ExternalAccountsResult.class, new String[]{String.valueOf(id)}, null,
                BarclayServiceTask.getDefaultHeaders(ExternalAccountsResult.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
