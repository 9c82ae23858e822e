/*
 * Enrolls a newly registered user in Passmark with a POST built entirely from data cached during
 * registration. getParameters reads seven profile fields and five answers from the registration
 * cache of a RegistrationDataManager, and five question names from its questions cache.
 * enrollInPassMark posts the resulting map without any string array of values. If
 * getFromQuestionsCache returns null for a question, the getName call throws a
 * NullPointerException before any request is built.
 */
package com.selralin.services.helpers;

import com.selralin.registration.RegistrationDataManager;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.EnrollInPassmarkResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

public class EnrollInPassmarkService 
{
    /**
     * Body keys; the username is placed under userID and the security phrase under passPhrase.
     */
    private static final String USESRNAME = "userID";
    private static final String PASSPHRASE = "passPhrase";
    private static final String IMAGE = "image";
    private static final String ENROLL_IN_PAPERLESS = "enrollInPaperless";
    private static final String CUSTOMER_ID = "customerId";
    private static final String EMAIL = "email";
    private static final String ACCOUNT_NUMBER = "accountNumber";
    
    /**
     * Builds the enrollment parameters from the registration and questions caches.
     */
    public static Map<String,String> getParameters(RegistrationDataManager rDataManager)
    {
        // The seventeen entries below fit the capacity of 17, which HashMap rounds up to 32, so no
        // resize happens.
        Map<String,String> param = new HashMap<String, String>(17);
        
        param.put(USESRNAME, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.USER_NAME));
        param.put(PASSPHRASE, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.SECURITY_PHRASE));
        param.put(IMAGE, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.SECURITY_IMAGE_PATH));
        param.put(ENROLL_IN_PAPERLESS, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ENROLL_IN_PAPERLESS));
        param.put(CUSTOMER_ID, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.CUSTOMER_ID));
        param.put(EMAIL, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.USER_EMAIL));
        param.put(ACCOUNT_NUMBER, rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ACCOUNT_NUMBER));
        
        // Answers and questions are paired by number, so answerN must belong to QUESTION_N for the
        // enrollment to match.
        param.put("answer1", rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ANSWER_1));
        param.put("answer2", rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ANSWER_2));
        param.put("answer3", rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ANSWER_3));
        param.put("answer4", rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ANSWER_4));
        param.put("answer5", rDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.ANSWER_5));
        
        // Only the name of each cached question object goes into the map.
        param.put("question1", rDataManager.getFromQuestionsCache(RegistrationDataManager.QuestionKey.QUESTION_1).getName());
        param.put("question2", rDataManager.getFromQuestionsCache(RegistrationDataManager.QuestionKey.QUESTION_2).getName());
        param.put("question3", rDataManager.getFromQuestionsCache(RegistrationDataManager.QuestionKey.QUESTION_3).getName());
        param.put("question4", rDataManager.getFromQuestionsCache(RegistrationDataManager.QuestionKey.QUESTION_4).getName());
        param.put("question5", rDataManager.getFromQuestionsCache(RegistrationDataManager.QuestionKey.QUESTION_5).getName());
        
        return param;
    }
    
    
    public static void enrollInPassMark(Map<String,String> params, boolean isRetry, 
            BarclayServiceListener listener)
    {
        // The string-array slot is null: no account index is passed, and the customer is described
        // only by the body fields.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.ENROLL_IN_PASSMARK,
                EnrollInPassmarkResponse.class,
                null,
                params,
                BarclayServiceTask.getDefaultHeaders(EnrollInPassmarkResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
}
