/*
 * Builds a one-entry parameter map holding the reason for a security check, and sends a GET for
 * the VerId challenge questions of the account the application currently has selected, with
 * GetVerIdSecurityQuestionsResponse as the expected result type. The map from getParameters fits
 * the body argument of getVerIdChallengeQuestions. The request runs through the shared
 * ServiceManager and the answer reaches the listener.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetVerIdSecurityQuestionsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * GetVerIdChallengeQuestionsService - helper class for VerId Challenge Questions.
 */
public class GetVerIdChallengeQuestionsService {

    /**
     * Public, mutable and static, so any code that writes into its 100 slots changes the status
     * codes of every later request this class builds.
     */
    public static String[] VALID_STATUS_CODE = new String[100];

    /**
     * Get parameters for this service
     *
     * @param reasonForSecurityCheck reason for the security check
     */
    public static Map<String, String> getParameters(String reasonForSecurityCheck) {
        // Only the one key below is stored.
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("reasonForSecurityCheck", reasonForSecurityCheck);
        return parameters;
    }

    /**
     * Retrieves verid challenge questions
     *
     * @param listener       callback
     * @param body The body
     */
    public static void getVerIdChallengeQuestions(BarclayServiceListener listener,
            Map<String, String> body) {

        // The current index number is read from the application at call time and becomes the
        // single path argument; the body map comes before the null argument, the reverse of
        // RedeemRewardsService's order.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
            BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_VERID_QTIONS,
            GetVerIdSecurityQuestionsResponse.class,
            new String[]{
                String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())
            },
            body, null, BarclayServiceTask.getDefaultHeaders(GetVerIdSecurityQuestionsResponse.class),
            VALID_STATUS_CODE);
        // Always sent as a first attempt, whatever the caller's state.
        ServiceManager.getInstance().executeTask(request, false, listener);
    }


}
