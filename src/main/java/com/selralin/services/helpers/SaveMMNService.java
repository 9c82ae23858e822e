package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.SaveMMNResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * SaveMMN - helper class for MMN Details.
 */
public class SaveMMNService {

    /**
     * Get parameters for this service
     *
     * @param mmn mmn
     * @param accNum acc number
     * @param custId customer id
     */
    public static Map<String, String> postParameters(String mmn, String accNum, String custId) {

        // Holds only three entries: account number, customer id and mother's maiden name.
        Map<String, String> parameters = new HashMap<>(4);
        parameters.put("customerAccountNbr", accNum);
        parameters.put("customerId", custId);
        parameters.put("motherMaidenName", mmn);

        return parameters;
    }

    /**
     * SaveMMN service
     *
     * @param parameters MMN parameters
     * @param isRetry  is retrying the service
     * @param listener callback
     */
    public static void saveMMN(Map<String, String> parameters, boolean isRetry,
            BarclayServiceListener listener) {
        // All values travel in the POST parameters, and the URL argument array is null.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.SAVE_MMN, SaveMMNResult.class,
                null, parameters, BarclayServiceTask.getDefaultHeaders(SaveMMNResult.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
