/*
 * Fetches RSA questions for a user by POST. getParameters puts the user id under the "userID" key,
 * and getRSAQuestions sends whatever map it is given as-is, with no id array and
 * RSAQuestionResponse as the type, then passes it to ServiceManager with the retry flag.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.RSAQuestionResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class GetRSAQuestionsService {
    /**
     * The constant is named USERNAME, but the key it writes is userID.
     */
    private static final String USERNAME = "userID";
    public static Map<String, String> getParameters(String userId) {
        Map<String, String> requestParameters = new HashMap<String, String>(1);
        requestParameters.put(USERNAME, userId);
        return requestParameters;
    }
    public static void getRSAQuestions(Map<String, String> parameters, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.GET_RSA_QUESTIONS, RSAQuestionResponse.class, null,
                parameters, BarclayServiceTask.getDefaultHeaders(RSAQuestionResponse.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }
}
