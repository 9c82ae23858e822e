package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.PeekAccountResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Get Peek Accounts Service
 */
public class PeekGetAccountsService {

    /**
     * Header name; the map built below is sent as the request headers, not as the body.
     */
    private static final String AUTHORIZATION = "Authorization";

    /**
     * Get parameters for this service
     *
     * @param token    access token
     * @param deviceId device id
     */
    public static Map<String, String> getParameters(String token, String deviceId) {
        Map<String, String> parameters = new HashMap<>(1);
        // Token and device id joined by a pipe, e.g. "abc" and "d1" give "abc|d1". A null on
        // either side becomes the text "null".
        parameters.put(AUTHORIZATION, token + "|" + deviceId);
        return parameters;
    }

    /**
     * Get peek accounts
     *
     * @param listener   callback
     * @param isRetry    is retrying the service
     * @param parameters authorization headers
     */
    public static void getPeekAccounts(BarclayServiceListener listener, boolean isRetry,
            Map<String, String> parameters) {
        // Unlike the other services, no default headers are added; only the given map is sent.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.PEEK_GET_ACCOUNTS, PeekAccountResponse.class,
                null, null, parameters);
        ServiceManager.getInstance().executeTask(request, isRetry, listener);

    }
}
