package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AlertParamType;
import com.selralin.services.model.AlertPreferenceType;
import com.selralin.services.model.SetAlertResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class provides all the service api required to 
 * set alerts for user
 */
public class SetAlertService {
	/**
	 * Key shared by getParameters and setAlerts; setAlerts reads it back to fill the first path
	 * value, so both must use this constant.
	 */
	private static final String INDEX_NUMBER = "indexNumber";
	/**
	 * Key shared by getParameters and setAlerts; setAlerts reads it back to fill the second path
	 * value.
	 */
	private static final String EVENT_ID = "eventId";
	/**
	 * This method prepares the parameters to pass to the service.
	 * 
	 * @param providerIndexNumber
	 * @param alert
	 * @param primaryEmailSubscribe 
	 * @return
	 */
	public static Map<String, String> getParameters(int providerIndexNumber,
			AlertPreferenceType alert, boolean primaryEmailSubscribe) {
		Map<String, String> parameters = new HashMap<String, String>(5);
		parameters.put(INDEX_NUMBER,String.valueOf(providerIndexNumber));
		parameters.put(EVENT_ID,String.valueOf(alert.getEventId()));
	
		// Only the first parameter is sent. With no parameters, paramId and paramValue are left
		// out of the map entirely.
		if(alert.getParameter()!=null&&alert.getParameter().size()>0){
		AlertParamType param = alert.getParameter().get(0);
			// A definition id of -1 sends both paramId and paramValue as empty strings.
			if(param.getParamDefinitionId() == -1)
			{
				parameters.put("paramId", "");
				parameters.put("paramValue", "");
			}
			else
			{
				parameters.put("paramId", String.valueOf(param.getParamDefinitionId()));
	
				// An empty value is sent as "0".
				if(param.getValue().equals(""))
				{
					parameters.put("paramValue", String.format("%d", (int)(Double.parseDouble("0"))));   
				}
				else if(alert.getEventId()==11){ // 11 is credit card use Alert Event Id
					// Event 11 sends a whole number with the fraction dropped, e.g. "12.7" becomes
					// "12". Text that is not numeric throws NumberFormatException.
					parameters.put("paramValue", String.format("%d", (int)(Double.parseDouble(param.getValue()))));
				}else
				{
					// Other events send two decimals, e.g. "5" becomes "5.00", with a point on any
					// device locale.
					parameters.put("paramValue", String.format(Locale.US, "%04.2f", Double.parseDouble(param.getValue()))); 
				}
			}
		}

		// Each channel preference must be set, because its enum name, e.g. ENABLED, is what gets
		// sent.
		parameters.put("primaryEmail",alert.getChannelPreferencePrimaryEmail().name());
		parameters.put("iPhonePushNotify",alert.getChannelPreferenceiPhonePushNotify().name());
		parameters.put("secondaryEmail",alert.getChannelPreferenceSecondaryEmail().name());
		parameters.put("mobileMessaging",alert.getChannelPreferenceMobileMessaging().name()); 
		
		return parameters;
	}

	/**
	 * This method calls the barclay service api to set the alerts for user
	 * 
	 * @param parameters
	 * @param shouldStoreRequest
	 * @param listener
	 */
	public static void setAlerts(Map<String, String> parameters,
			boolean shouldStoreRequest, BarclayServiceListener listener) {
		// Index number and event id go in the path and also stay in the body. A missing key turns
		// into the text "null".
		BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.PUT,
				UrlManager.UrlKey.SET_ALERT, SetAlertResponse.class, new String[] {
						String.valueOf(parameters.get(INDEX_NUMBER)),
						String.valueOf(parameters.get(EVENT_ID)) }, parameters,
				BarclayServiceTask.getDefaultHeaders(SetAlertResponse.class));
		ServiceManager.getInstance().executeTask(request, shouldStoreRequest,
				listener);
	}
}
