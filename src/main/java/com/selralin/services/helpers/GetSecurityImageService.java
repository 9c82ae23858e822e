package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.SecurityImagesResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Get Security Image Service
 */
public class GetSecurityImageService {

    /**
     * Same "userID" key that LoginService uses for the user name.
     */
    private static final String USERNAME = "userID";

    /**
     * Get parameters for this service
     *
     * @param userId the user id
     */
    public static Map<String, String> getParameters(String userId) {
        // Holds one entry; a null userId is stored as is, since HashMap accepts null values.
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put(USERNAME, userId);
        return parameters;
    }

    /**
     * Get security images
     *
     * @param parameters credentials from here
     * @param isRetry    is retrying the service
     * @param listener   callback
     */
    public static void getSecurityImages(Map<String, String> parameters, boolean isRetry,
            BarclayServiceListener listener) {

        // A POST with the user id in the parameters map; the URL argument array is null.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.GET_SECURITY_IMAGES,
                SecurityImagesResponse.class,
                null, parameters,
                BarclayServiceTask.getDefaultHeaders(SecurityImagesResponse.class));
        // isRetry is passed through unchanged to ServiceManager.
        ServiceManager.getInstance().executeTask(request, isRetry, listener);

    }
}
