/*
 * Issues a GET for the account at the application's current index number, expecting a
 * GetCustomerVerificationMethodResponse.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetCustomerVerificationMethodResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * service call to get customer verification method.
 */
public class GetCustomerVerificationMethodService {

    public static void getCustomerVerificationMethod(BarclayServiceListener barclayServiceListener) {
        // Read at call time from the application singleton and turned into decimal text, for
        // example index 2 gives "2". That text is the only element of the array passed to the
        // request.
        String indexNumberString = String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber());
        String[] stringArray = {indexNumberString};
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_CUSTOMER_VERIFICATION_METHOD, GetCustomerVerificationMethodResponse.class, stringArray, null,
                BarclayServiceTask.getDefaultHeaders(GetCustomerVerificationMethodResponse.class));
        // Retry is fixed to false here, and no parameter map is sent.
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }
}
