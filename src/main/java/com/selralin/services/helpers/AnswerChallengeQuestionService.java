/*
 * Builds and sends the POST that answers one challenge question. Callers first build the body with
 * postParameters, then pass that map to answerChallengeQuestion. That method attaches the accepted
 * status codes from validStatusCodes and the default headers for ChallengeQuestionsResponse, then
 * has the shared ServiceManager run the request.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request handler for "answer challenge question".
 */
public class AnswerChallengeQuestionService
{
    /**
     * Keys of the POST body map.
     */
    private static final String USER_ID = "userID";
    private static final String QUESTION_ID = "questionId";
    private static final String ANSWER = "answer";
    private static final String VERSION = "version";
    
    public static Map<String, String> postParameters(String userID, String questionId, String answer)
    {
        // HashMap rounds the initial capacity of 5 up to 8, so the four entries fit without a
        // resize.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put(USER_ID, userID);
        params.put(QUESTION_ID, questionId);
        params.put(ANSWER, answer);
        // The version is fixed at 3.1 whatever the input; a null argument is stored as a null
        // value because HashMap accepts null values.
        params.put(VERSION, "3.1");
        return params;
    }
    
    public static String[] validStatusCodes()
    {
        List<String> list = new ArrayList<String>();
        // Collects the code of every ValidPaymentStatusCodeEnum constant in declaration order, so
        // adding a constant to that enum widens the accepted set here.
        for (ValidPaymentStatusCodeEnum statusCode : ValidPaymentStatusCodeEnum.values())
        {
            list.add(statusCode.getStatusCode());
        }
        
        // Presizing the array lets toArray fill and return it instead of allocating another.
        String[] statusCodes = new String[list.size()];
        return list.toArray(statusCodes);
    }

    public static void answerChallengeQuestion(Map<String, String> postParams, boolean isRetry, BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.ANSWER_CHALLENGE_QUESTION,
                ChallengeQuestionsResponse.class,
                null, // no url params
                postParams, BarclayServiceTask.getDefaultHeaders(ChallengeQuestionsResponse.class), validStatusCodes());
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
