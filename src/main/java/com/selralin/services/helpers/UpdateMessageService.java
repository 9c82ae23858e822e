package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.UpdateMessageResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides all the service api required to 
 * update the message statuses.
 */
public class UpdateMessageService {
	/**
	 * This method calls the barclay service container api to change the status of the selected message
	 * @param indexNumber
	 * @param selectedMessageId
	 * @param shouldStoreRequest
	 * @param listener
	 */
	public static void updateMessage(int indexNumber, long selectedMessageId,
			boolean shouldStoreRequest, BarclayServiceListener listener) {
		// The index number goes in the path and again in the body from getParameters.
		BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.PUT,
				UrlManager.UrlKey.UPDATE_MESSAGE, UpdateMessageResponse.class,
				new String[] { String.valueOf(indexNumber) },
				getParameters(indexNumber, selectedMessageId),
				BarclayServiceTask
						.getDefaultHeaders(UpdateMessageResponse.class));
		ServiceManager.getInstance().executeTask(request, shouldStoreRequest,
				listener);
	}

	/**
	 * This method prepares the parameters to update the status of the selected message
	 * @param indexNumber
	 * @param selectedMessageId
	 * @return 
	 */
	public static Map<String, String> getParameters(int indexNumber,
			long selectedMessageId) {
		// Holds two entries, and both are written as decimal strings.
		Map<String, String> parameters = new HashMap<String, String>(2);
		// The key text matches SetAlertService's INDEX_NUMBER, but here it is written out as a
		// literal.
		parameters.put("indexNumber", String.valueOf(indexNumber));
		// The long id is sent whole, so ids above the int range are kept.
		parameters.put("messageId", String.valueOf(selectedMessageId));

		return parameters;
	}
}
