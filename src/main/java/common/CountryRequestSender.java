/*
 * Stores a chosen country code on the account the application currently has selected, by setting
 * the countryOfCitizenshipCode attribute through the account attribute service.
 */
package common;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.helpers.SetAccountAttributeService;

/**
 * Sends the chosen country of citizenship as an attribute of the current account.
 */
public class CountryRequestSender {

	private static final String ATTRIBUTE_CD = "countryOfCitizenshipCode";

	/**
	 * The listener is handed straight to the service, which reports the outcome to it.
	 */
	public static void send(String countryCode, BarclayServiceListener listener, boolean isRetry) {
		SetAccountAttributeService.setAccountAttribute(
				BarclayCardApplication.getApplication().getCurrentIndexNumber(), countryCode,
				ATTRIBUTE_CD, listener);
	}
}
