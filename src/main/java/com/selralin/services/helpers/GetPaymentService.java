/*
 * Fetches a payment with a GET under GET_PAYMENT, typed as GetPaymentResult. The int id becomes a
 * one-element string array, for example 12 becomes {"12"}, and the request goes to the
 * ServiceManager singleton with the caller's retry flag.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetPaymentResult;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetPaymentService {

    public static void getPayment(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_PAYMENT, GetPaymentResult.class, new String[] { String.valueOf(id) }, null,
                BarclayServiceTask.getDefaultHeaders(GetPaymentResult.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);

    }

}
