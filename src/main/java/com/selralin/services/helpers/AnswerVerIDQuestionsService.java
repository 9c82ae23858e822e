/*
 * Sends the answers to the Verid questions as a JSON POST body for the account currently selected
 * in the application. getRequestParam uses Jackson to serialise the request object into
 * pretty-printed text. It then parses that text back into an org.json JSONObject.
 * answerVerIdQuestions passes that object as the body, together with the current index number.
 */
package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AnswerVerIdQuestionsRequest;
import com.selralin.services.model.AnswerVerIdQuestionsResponse;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.json.JSONObject;

/**
 * Request handler for "answer Verid question".
 */
public class AnswerVerIDQuestionsService
{
    public static void answerVerIdQuestions(AnswerVerIdQuestionsRequest req, boolean isRetry, BarclayServiceListener listener)
    {
        // The index comes from the application's current selection rather than from a parameter;
        // the map slot is null, the body is the JSONObject, and the status-code slot is null.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.ANSWER_VERID_QUESTIONS,
                AnswerVerIdQuestionsResponse.class,
                new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},
                null,
                getRequestParam(req),
                BarclayServiceTask.getDefaultHeaders(ChallengeQuestionsResponse.class),null);
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
    
    public static JSONObject getRequestParam(AnswerVerIdQuestionsRequest req)
    {
        String jsonRequest = "";

        // The writer is built anew on each call.
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        // If either step throws, the exception is only printed and the method carries on, so
        // callers can receive null.
        try 
        {
            jsonRequest = ow.writeValueAsString(req);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        JSONObject jsonData = null;
        try
        {
            jsonData = new JSONObject(jsonRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonData;
    }
    
    public static String[] validStatusCodes()
    {
        // Returns a new array of the three fixed codes 100, 111 and 121 on each call.
        return new String[] {"100", "111", "121"};
    }
}
