/*
 * Posts a card number for bank details under the application's current account index.
 * getParameters wraps the number in a single-entry map, and getCreditCardBankDetails builds the
 * POST from that map, the index and VALID_STATUS_CODES, then runs it through the ServiceManager
 * singleton with retry fixed to false.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetCreditCardBankDetailsResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class GetCreditCardBankDetailsService {
    private static String CREDIT_CARD_NUMBER = "creditCardNumber";
    /**
     * Handed to the request as its status-code array; the same array object is passed on every
     * call.
     */
    private static String[] VALID_STATUS_CODES = {"100", "111", "102", "293", "294"};


    public static void getCreditCardBankDetails(String creditCardNumber, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.BT_CREDITCARTBANKDETAILS, GetCreditCardBankDetailsResult.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())}, getParameters(creditCardNumber), BarclayServiceTask.getDefaultHeaders(GetCreditCardBankDetailsResult.class), VALID_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }

    /**
     * A null card number is stored as a null value, not rejected.
     */
    private static Map<String, String> getParameters(String creditCardNumber) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(CREDIT_CARD_NUMBER, creditCardNumber);
        return map;
    }
}
