/*
 * Builds one POST for the account at the application's current index, with no parameter map,
 * passing GET_PYB_PURCHASES_STATUS_CODES as the status-code array and sending it through
 * ServiceManager with retry fixed to false.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetPYBRedeemablePurchasesResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * service handler for pay with points redeemable purchases call.
 */
public class GetPYBRedeemablePurchasesService {

    public static final String[] GET_PYB_PURCHASES_STATUS_CODES = new String[]{"291", "100", "121", "102", "202", "206", "115"};
    public static void getPYBRedeemablePurchases(BarclayServiceListener barclayServiceListener) {
        // The index is read at call time and sent as its decimal text, for example 0 becomes
        // {"0"}.
        String[] stringArray = new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())};
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.REWARDS_PYB_REDEEMABLE_PURCHASES, GetPYBRedeemablePurchasesResponse.class, stringArray, null,
                BarclayServiceTask.getDefaultHeaders(GetPYBRedeemablePurchasesResponse.class), GET_PYB_PURCHASES_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }
}
