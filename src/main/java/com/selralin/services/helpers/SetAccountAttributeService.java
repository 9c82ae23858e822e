/*
 * Sends a POST that sets one attribute on the account at the given index. The attribute code and
 * its value go in a two-entry body, and seven status codes are accepted. The parameter map and the
 * status code array are built fresh for each call, so nothing is shared between requests.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.SetAccountAttributeResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * SetAccountAttributeService - helper class for setting an account attribute
 */
public class SetAccountAttributeService {

    /**
     * Body key that carries the attributeCd argument.
     */
    private static final String ATTRIBUTE_CD = "attributeCd";
    /**
     * Body key that carries the value argument.
     */
    private static final String VALUE = "value";

    /**
     * @param indexNumber account index
     * @param value       attribute value
     * @param attributeCd attribute code
     * @param listener    callback
     */
    public static void setAccountAttribute(int indexNumber, String value, String attributeCd,
            BarclayServiceListener listener) {

        // The index number becomes the only path argument.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.SET_ACCOUNT_ATTRIBUTE,
                SetAccountAttributeResult.class,
                new String[]{String.valueOf(indexNumber)},
                getParameters(value, attributeCd), BarclayServiceTask.getDefaultHeaders(SetAccountAttributeResult.class), getStatusCodes());

        // Never flagged as a retry.
        ServiceManager.getInstance().executeTask(request, false, listener);

    }

    /**
     * A new array is returned on every call, so a caller that changes one request's codes cannot
     * affect the next request.
     */
    private static String[] getStatusCodes() {
        return new String[]{"100", "111", "121", "102", "202", "206", "115"};
    }

    /**
     * The keys come from the constants above.
     */
    private static Map<String, String> getParameters(String value, String attributeCd) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put(ATTRIBUTE_CD, attributeCd);
        parameters.put(VALUE, value);
        return parameters;
    }


}
