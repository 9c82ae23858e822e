/*
 * Opts a user in or out of the FICO summary by posting a single boolean flag for the given account
 * index through the shared ServiceManager.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.FICOSummaryOptIn;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class EnrollFicoService
{
    /**
     * Body key for the flag; it is a non-final static, so assigning it anywhere changes the key
     * used by every later request.
     */
    private static String isOptIn = "isOptin";
    /**
     * Opt a user in or out of the fico service 
     */
    public static void enrollFico(int indexNumber, 
            boolean isOptIn,
            boolean isRetry, 
            BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.FICO_SUMMARY_OPTIN,
                FICOSummaryOptIn.class,
                new String[] {String.valueOf(indexNumber)},
                getParameters(isOptIn),
                BarclayServiceTask.getDefaultHeaders(FICOSummaryOptIn.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
    private static Map<String, String> getParameters(boolean isOptIn)
    {
        Map<String, String> params = new HashMap<String, String>(1);
        // The qualified name reaches the static key because the parameter isOptIn shadows it; the
        // flag is stored as "true" or "false".
        params.put(EnrollFicoService.isOptIn, String.valueOf(isOptIn));
        
        return params;
    }
}
