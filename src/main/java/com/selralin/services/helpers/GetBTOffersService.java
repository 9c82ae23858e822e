/*
 * Requests the balance transfer offers for the account currently selected in the application with
 * a GET. The request carries the seven codes in GET_BT_OFFERS_STATUS_CODES as its accepted status
 * list.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetBalanceTransferOffersResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * Get balance transfer offers for a user 
 */
public class GetBTOffersService
{
    /**
     * This one shared array is passed to every request as its accepted status codes.
     */
    public static final String[] GET_BT_OFFERS_STATUS_CODES = {"295", "350", "115", "100",
        "102", "202", "206"};

    /**
     * Get the list of balance transfer offers available for the user 
     */
    public static void getBTOffers(BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.GET_BT_OFFERS,
                GetBalanceTransferOffersResponse.class,
                new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},
                null,
                BarclayServiceTask.getDefaultHeaders(GetBalanceTransferOffersResponse.class),
                GET_BT_OFFERS_STATUS_CODES);
        // isRetry is fixed at false, so this request is never marked as a retry.
        ServiceManager.getInstance().executeTask(request, false, listener);
    }
}
