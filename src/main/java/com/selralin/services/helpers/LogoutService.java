/*
 * Sends a POST to the logout endpoint with no path arguments and no parameters, only the default
 * headers for LogoutResponse, and reports the outcome to the listener.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.LogoutResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * LogoutService - helper class for logout.
 */
public class LogoutService {

    /**
     * Logout service
     *
     * @param listener callback
     */
    public static void logout(BarclayServiceListener listener) {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.LOGOUT,
                LogoutResponse.class, null, null, BarclayServiceTask.getDefaultHeaders(LogoutResponse.class));
        // There is no retry flag to forward, so logout always runs as a first attempt.
        ServiceManager.getInstance().executeTask(request, false, listener);
    }

}
