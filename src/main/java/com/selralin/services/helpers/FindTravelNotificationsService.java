/*
 * Fetches the travel notifications of one account with a GET. It passes the index number in
 * decimal as the only string value and no body, then hands the request, isRetry and the listener
 * to the shared ServiceManager.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.FindTravelNotificationsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class FindTravelNotificationsService
{
    public static void findTravelNotifications(int indexNumber, boolean isRetry, BarclayServiceListener listener)
    {
        // This uses the constructor form without a status-code list.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET,
                UrlManager.UrlKey.FIND_TRAVEL_NOTIFICATIONS,
                FindTravelNotificationsResponse.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                BarclayServiceTask.getDefaultHeaders(FindTravelNotificationsResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
