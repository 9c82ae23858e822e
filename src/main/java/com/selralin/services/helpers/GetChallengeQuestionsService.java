/*
 * Builds and sends the challenge-questions POST. getParameters builds a request map for a user,
 * validStatusCodes turns the ValidPaymentStatusCodeEnum constants into a status-code array, and
 * getChallengeQuestions takes a caller-supplied map, wraps it with those codes in a
 * BarclayAsyncRequest, and hands it to the ServiceManager singleton.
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
import java.util.Map;

public class GetChallengeQuestionsService {
	
	public GetChallengeQuestionsService(){
		
	}
	
	 /**
	  * Sets eventType to PAYMENT and version to 3.1 next to the caller's userID. A null userID is
	  * stored as a null value, since HashMap accepts null values.
	  */
	 public static Map<String, String> getParameters(String userID) {
	        Map<String, String> parameters = new HashMap<String, String>(4);
	        parameters.put("userID", userID);
	        parameters.put("eventType","PAYMENT");
	        parameters.put("version","3.1");
	        return parameters;
	    }

	 /**
	  * Walks the enum in declaration order, so the array keeps that order. A new array is built on
	  * each call, and an enum with no constants gives an empty array.
	  */
	 public static String[] validStatusCodes() {
	        ArrayList<String> s = new ArrayList<String>();
	        for (ValidPaymentStatusCodeEnum statusCode : ValidPaymentStatusCodeEnum.values()) {
	            s.add(statusCode.getStatusCode());
	        }
	        String[] statusCodes = new String[s.size()];
	        return s.toArray(statusCodes);
	    }
	public static void getChallengeQuestions(Map<String, String> requestBody, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        // No id array is given here, and the result of validStatusCodes() goes in as the last
        // argument.
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.GET_CHALLENGE_QUESTIONS, ChallengeQuestionsResponse.class, null,
               requestBody, BarclayServiceTask.getDefaultHeaders(ChallengeQuestionsResponse.class),
                 validStatusCodes());
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
