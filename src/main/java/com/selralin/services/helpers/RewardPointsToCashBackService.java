package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetRewardsRedemptionTypesResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * CashBack - helper class for Reward points to CashBack Service.
 */
public class RewardPointsToCashBackService {

    /**
     * Not final, so the array can be reassigned within this class. It includes "292", which the
     * other reward lists here do not.
     */
    private static String[] VALIDSTATUSCODES = new String[]{"111", "100", "121", "102", "202", "206", "115", "292"};

    /**
     * Get parameters for this service
     *
     * @param value cashback value
     */
    public static Map<String, String> postParameters(String value) {

        Map<String, String> parameters = new HashMap<>(4);
        // Holds only the points value, passed as the caller gave it.
        parameters.put("cashBackPoints", value);

        return parameters;
    }

    /**
     * Requests the cash back value for reward points
     *
     * @param parameters cash back parameters
     * @param listener  callback
     */

    public static void getRewardsRedemptionTypes(Map<String, String> parameters, BarclayServiceListener listener) {
        // Posts to REWARDS_CASHBACK_VALUE despite the method name. The index number is read from
        // the application when the call is made.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.REWARDS_CASHBACK_VALUE, GetRewardsRedemptionTypesResponse.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},
                parameters,
                BarclayServiceTask.getDefaultHeaders(GetRewardsRedemptionTypesResponse.class), VALIDSTATUSCODES);
        // Never sent as a retry.
        ServiceManager.getInstance().executeTask(request, false, listener);


    }
}
