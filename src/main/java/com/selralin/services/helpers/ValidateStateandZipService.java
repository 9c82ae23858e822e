package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.ValidateStateandZipCodeResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides service to validate state and zip
 */
public class ValidateStateandZipService {

	/**
	 * Status codes the state and zip check accepts as valid.
	 */
	public static final String[] VALID_STATUS_CODES = new String[] {
		"100",
		"121",
		"102",
		"202",
		"206",
		"115"};
	
	private static final String STATE = "state";
	private static final String ZIP = "zipCode";

	/**
	 * This method gets the is state and zip valid based up on the Params that
	 * are send
	 * 
	 * @param listener
	 * @param state
	 * @param zip
	 */
	public static void isStateAndZipValid(BarclayServiceListener listener,
			String state, String zip) {
		// No path values and no JSON body; state and zip travel as parameters.
		BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
				UrlManager.UrlKey.STATE_AND_ZIP_VALIDATION, ValidateStateandZipCodeResponse.class,
				null,getParameters(state, zip),
				null,BarclayServiceTask.getDefaultHeaders(ValidateStateandZipCodeResponse.class),
				VALID_STATUS_CODES);
		// Always false, so the check is never stored.
		ServiceManager.getInstance()
				.executeTask(request, false, listener);
	}

	/**
	 * This method prepares the parameters to be passed to the helper method
	 * using service container
	 * 
	 * @return Map<String, String> - request parameters
	 */
	private static Map<String, String> getParameters(String state, String zip) {
		// State and zip are stored as given, and either one may be null.
		Map<String, String> parameters = new HashMap<String, String>(3);
		parameters.put(STATE, state);
		parameters.put(ZIP, zip);
		return parameters;
	}
}
