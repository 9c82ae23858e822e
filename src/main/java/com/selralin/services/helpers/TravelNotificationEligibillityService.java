/*
 * Builds a GET request asking whether the account at the given index number is eligible for travel
 * notifications. The index number is the only URL argument and no parameter map is sent. The
 * request goes to the shared ServiceManager with the caller's store flag and listener, and the
 * result comes back through the listener as an IsTravelNotificationEligibleResponse.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.IsTravelNotificationEligibleResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 *class to call the the api to getTravelNotification eligibility.
 */

public class TravelNotificationEligibillityService
{

  public static final String TRAVEL_NOTIFICATION_ELIGIBLE = "100";
  public static final String TRAVEL_NOTIFICATION_NOT_ELIGIBLE = "234";

  /**
   * method to make api call.
   * 
   * @param indexNumber
   * @param shouldStoreRequest
   * @param listener
   */
  public static void getTravelNotificationEligibility(int indexNumber, boolean shouldStoreRequest,
      BarclayServiceListener listener)
  {
    // The request is given both the not-eligible code and the eligible code in its status list, so
    // the list holds more than the success code.
    BarclayAsyncRequest request =
        new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_TRAVEL_NOTIFICATION_ELIGIBILITY,
            IsTravelNotificationEligibleResponse.class, new String[] {String.valueOf(indexNumber)}, null,
            BarclayServiceTask.getDefaultHeaders(IsTravelNotificationEligibleResponse.class), new String[] {
                TRAVEL_NOTIFICATION_NOT_ELIGIBLE, TRAVEL_NOTIFICATION_ELIGIBLE});
    ServiceManager.getInstance().executeTask(request, shouldStoreRequest, listener);
  }

}
