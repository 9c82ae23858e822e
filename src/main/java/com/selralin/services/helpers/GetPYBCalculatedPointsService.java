/*
 * Posts a purchase amount and a rate group to get calculated points for the account at the
 * application's current index. getParameters turns both numbers into strings, and
 * getPYBCalculatedPoints builds the POST from that map, the index array and
 * GET_PYB_CALCULATED_POINTS_STATUS_CODES, then runs it through ServiceManager with retry fixed to
 * false.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetPYBCalculatedPoints;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class GetPYBCalculatedPointsService {
    private static final String cashForPoints = "cashForPoints";
    private static final String rateGroupId = "rateGroupId";
    public static final String[] GET_PYB_CALCULATED_POINTS_STATUS_CODES = new String[]{"111", "100", "121", "102", "202", "206", "115", "292", "297"};

    /**
     * rateGroupIDInt is unboxed when it is passed to getParameters. A null value therefore throws
     * NullPointerException before any request is built.
     */
    public static void getPYBCalculatedPoints(BarclayServiceListener barclayServiceListener, double purchaseAmount, Integer rateGroupIDInt) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.GET_PYB_CALUCULATED_POINTS, GetPYBCalculatedPoints.class,
                new String[]{String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())}, getParameters(purchaseAmount, rateGroupIDInt), null,
                BarclayServiceTask.getDefaultHeaders(GetPYBCalculatedPoints.class), GET_PYB_CALCULATED_POINTS_STATUS_CODES);
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, false, barclayServiceListener);
    }

    private static Map<String, String> getParameters(double purchaseAmount, int rateGroupIDInt) {
        Map<String, String> requestParameters = new HashMap<String, String>(1);
        // String.valueOf on a double keeps a decimal part and switches to exponent form for large
        // values. For example, 25 gives "25.0", 12.5 gives "12.5", and 10000000 gives "1.0E7".
        requestParameters.put(cashForPoints, String.valueOf(purchaseAmount));
        requestParameters.put(rateGroupId, String.valueOf(rateGroupIDInt));
        return requestParameters;
    }

}
