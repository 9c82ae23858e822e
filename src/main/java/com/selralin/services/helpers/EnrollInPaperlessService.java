/*
 * Enrolls an account in paperless statements by posting an email address. getParameters wraps the
 * address in a one-entry map under email. enrollInPaperless passes on whatever map it is given,
 * for the account at the index number.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.EnrollPaperlessResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class EnrollInPaperlessService
{
    
    private static final String EMAIL = "email";
    
    public static Map<String, String> getParameters(String email)
    {
        Map<String, String> params = new HashMap<String, String>(1);
        // A null email is stored as a null value, since HashMap permits it.
        params.put(EMAIL, email);
        
        return params;
    }

    /**
     * @param params map containing parameters email:emailAddress
     */
    public static void enrollInPaperless(int indexNumber, Map<String, String> params, boolean isRetry, 
            BarclayServiceListener listener)
    {
        // The caller's map is passed on unchanged, so any extra entries the caller added go with
        // it.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.ENROLL_IN_PAPERLESS,
                EnrollPaperlessResponse.class,
                new String[] {String.valueOf(indexNumber)},
                params,
                BarclayServiceTask.getDefaultHeaders(EnrollPaperlessResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
}
