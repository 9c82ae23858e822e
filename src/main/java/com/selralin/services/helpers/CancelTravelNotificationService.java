/*
 * Cancels one travel notification with a POST. getParameters turns the notification id into the
 * single body entry. cancelTravelNotification sends that map for the account chosen by index
 * number through the shared ServiceManager.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.CancelTravelNotificationResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class CancelTravelNotificationService
{
    private static final String TRAVEL_NOTIFICATION_ID = "travelNotificationId";
    
    public static Map<String, String> getParameters(long travelNotificationId)
    {
        Map<String, String> params = new HashMap<String, String>(1);
        // The long id is written in decimal, so 42L is stored as "42" under travelNotificationId.
        params.put(TRAVEL_NOTIFICATION_ID, String.valueOf(travelNotificationId));
        
        return params;
    }
    /**
     * Cancel a travel notification 
     */
    public static void cancelTravelNotification(int indexNumber,
            Map<String, String> parameters,
            boolean isRetry,
            BarclayServiceListener listener)
    {
        // The index number fills the string array and the caller's map is passed on as the
        // parameters; this uses the constructor form without a status-code list.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.CANCEL_TRAVEL_NOTIFICATION,
                CancelTravelNotificationResponse.class,
                new String[] {String.valueOf(indexNumber)},
                parameters,
                BarclayServiceTask.getDefaultHeaders(CancelTravelNotificationResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
