/*
 * Gathers eight registration values from a RegistrationDataManager cache into a POST body and
 * sends them to the re-registration endpoint, expecting a VerifyIdentityResult. The accepted
 * status codes come from ValidRegistrationStatusCodeEnum and are rebuilt on every call. Compared
 * with RegisterCustomerService, the body also carries the card security code and the account lock
 * flag, and the endpoint key differs.
 */
package com.selralin.services.helpers;

import com.selralin.registration.RegistrationDataManager;
import com.selralin.registration.ValidRegistrationStatusCodeEnum;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.VerifyIdentityResult;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ReRegistration - helper class for the ReRegistration.
 */
public class ReRegisterCustomerService {

    /**
     * Get parameters for this service
     *
     * @param registrationDataManager registration info here
     */
    public static Map<String, String> postParameters(RegistrationDataManager registrationDataManager) {

        // Each value is stored exactly as the cache returns it; none is checked or transformed
        // here.
        Map<String, String> parameters = new HashMap<>(7);
        parameters.put("customerAccountNbr",
                registrationDataManager.getFromRegistrationCache(
                        RegistrationDataManager.RegistrationKey.ACCOUNT_NUMBER));
        parameters.put("dob",
                registrationDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.DOB));
        parameters.put("ssn",
                registrationDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.SSN));
        parameters.put("userName", registrationDataManager.getFromRegistrationCache(
                RegistrationDataManager.RegistrationKey.USER_NAME));
        parameters.put("password",
                registrationDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.PASSWORD));
        // The security code is read from the CVV cache key.
        parameters.put("securityCode",
                registrationDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.CVV));
        parameters.put("countryOfCitizenshipCode",
                registrationDataManager.getFromRegistrationCache(RegistrationDataManager.RegistrationKey.COUNTRY_CITIZENSHIP));
        // Only re-registration sends this flag; the first-time registration body leaves it out.
        parameters.put("accountLockFlag", registrationDataManager.getFromRegistrationCache(
                RegistrationDataManager.RegistrationKey.ACCOUNT_LOCKED_FLAG));

        return parameters;
    }


    // Collects the valid registration status codes into an array
    public static String[] validStatusCodes() {
        // values() yields the constants in declaration order, so the array keeps that order, with
        // one entry per constant and duplicates kept if two constants share a code.
        ArrayList<String> s = new ArrayList<>();
        for (ValidRegistrationStatusCodeEnum statusCode : ValidRegistrationStatusCodeEnum.values()) {
            s.add(statusCode.getStatusCode());
        }

        // The array is sized exactly, so toArray fills this same array and returns it.
        String[] statusCodes = new String[s.size()];
        return s.toArray(statusCodes);
    }

    /**
     * ReRegistration
     *
     * @param parameters registration parameters
     * @param isRetry  is retrying the service
     * @param listener callback
     */
    public static void reRegisterCustomer(Map<String, String> parameters, boolean isRetry, BarclayServiceListener listener) {
        // There are no path arguments; validStatusCodes() runs again for each request.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.RE_REGISTRATION, VerifyIdentityResult.class,
                null, parameters,
                BarclayServiceTask.getDefaultHeaders(VerifyIdentityResult.class), validStatusCodes());
        // isRetry is forwarded unchanged.
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
