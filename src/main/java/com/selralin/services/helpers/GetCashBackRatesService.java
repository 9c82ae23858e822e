/*
 * Requests cashback rates for the currently selected account by posting a points value.
 * getParameters puts the points string under cashBackPoints. getCashBackRates passes that map
 * along with the nine codes in GET_CASHBACK_RATES_STATUS_CODES as the accepted list.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetCashBackRatesResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Get the cashback rates for a card 
 */
public class GetCashBackRatesService
{
    
    private static final String POINTS = "cashBackPoints";
    
    public static Map<String, String> getParameters(String points)
    {
        Map<String, String> params = new HashMap<String, String>(1);
        
        // The points value is stored as given, with no parsing or check, so "250" stays "250" and
        // null stays null.
        params.put(POINTS, points);
        return params;
    }
    
    /**
     * This one shared array is handed to every cashback request as its accepted status codes.
     */
    public static final String[] GET_CASHBACK_RATES_STATUS_CODES = {"296", "292", "111", "100", "121",
        "102", "202", "206", "115"};

    public static void getCashBackRates(Map<String, String> params, BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.GET_CASHBACK_RATES,
                GetCashBackRatesResponse.class,
                new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},
                params,
                BarclayServiceTask.getDefaultHeaders(GetCashBackRatesResponse.class),
                GET_CASHBACK_RATES_STATUS_CODES);
        
        // isRetry is hard-coded to false, so this request always runs as a first attempt.
        ServiceManager.getInstance().executeTask(request, false, listener);
    }
}
