/*
 * Sends a GET for redemption types of the account at the application's current index, typed as
 * GetRewardsRedemptionTypesResponse. It passes REDEMPTION_TYPES_STATUS_CODES as the status-code
 * array and runs through ServiceManager with retry fixed to false.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetRewardsRedemptionTypesResponse;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetRewardsRedemptionTypesService {
    public static final String[] REDEMPTION_TYPES_STATUS_CODES = new String[]{"290", "100", "121", "102", "202", "206", "115"};
    public static void getRewardsRedemptionTypes(BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_REWARDS_REDEMPTION_TYPES, GetRewardsRedemptionTypesResponse.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())}, null,
                BarclayServiceTask.getDefaultHeaders(GetRewardsRedemptionTypesResponse.class), REDEMPTION_TYPES_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }
}
