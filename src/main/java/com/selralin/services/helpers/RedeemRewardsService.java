/*
 * Parses a JSON string into a JSONObject and sends it as the POST body to the reward redemption
 * endpoint. The request is for the account index currently selected in the application and accepts
 * the seven status codes listed in REDEEM_REWARDS_STATUS_CODES.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.RedeemRewardsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import org.json.JSONObject;

public class RedeemRewardsService {
    /**
     * Public and static, so any code that writes into this array changes what every later
     * redemption accepts.
     */
    public static final String[] REDEEM_REWARDS_STATUS_CODES = new String[]{"100", "121", "102", "202", "206", "115", "111"};

    /**
     * Returns null when data is not valid JSON; the stack trace is printed and nothing is thrown.
     */
    public static JSONObject getJsonData(String data) {
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    public static void redeemRewardsService(JSONObject jsonBody, BarclayServiceListener listener) {
        // The map argument is null and the JSONObject fills the next slot; a null from getJsonData
        // is passed on as it is.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.REDEEM_REWARDS, RedeemRewardsResponse.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},
                null, jsonBody,
                BarclayServiceTask.getDefaultHeaders(RedeemRewardsResponse.class), REDEEM_REWARDS_STATUS_CODES);
        // Always sent as a first attempt.
        ServiceManager.getInstance().executeTask(request, false, listener);
    }

}
