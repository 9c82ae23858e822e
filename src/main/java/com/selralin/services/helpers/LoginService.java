package com.selralin.services.helpers;

import android.os.Build;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AuthenticationResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Login Service
 */
public class LoginService {
    /**
     * Fixed protocol version, sent next to the app's own version.
     */
    private static final String version = "3.1";

    /**
     * Get parameters for this service
     *
     * @param username   username
     * @param password   password
     * @param appVersion the app version
     */
    public static Map<String, String> getParameters(String username, String password, String appVersion) {
        // Carries the plain password along with the credentials, so this map should not be logged.
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("userID", username);
        parameters.put("password", password);
        parameters.put("version", version);
        parameters.put("appVersion", appVersion);
        // Build.VERSION.RELEASE is the device's user-visible Android version string.
        parameters.put("osVersion", Build.VERSION.RELEASE);
        parameters.put("platform", "android");
        return parameters;
    }

    /**
     * Login service
     *
     * @param parameters credentials from here
     * @param isRetry    is retrying the service
     * @param listener   callback
     */
    public static void login(Map<String, String> parameters, boolean isRetry, BarclayServiceListener listener) {
        // The credentials travel in the POST parameters; the URL argument array is null.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.AUTHENTICATE, AuthenticationResult.class,
                null, parameters, BarclayServiceTask.getDefaultHeaders(AuthenticationResult.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);

    }
}
