/*
 * Lets a service call be answered from a JSON file in the app's assets rather than over the
 * network. The file text is parsed into the requested response class. The result reaches the
 * listener through the same completed and failed callbacks a real request would use.
 */
package com.selralin.mock;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.utils.StringUtils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * Answers a service call from a response file in the app's assets instead of the server.
 */
public class MockHttpClient {

	/**
	 * Parses the named file as the response class, with the settings HTTPServiceCall uses, and
	 * hands it to the listener; a file that can't be read or parsed reaches it as a failure.
	 */
	public static void executeServiceTaskWithResponseFile(Class<?> responseClass, BarclayServiceListener listener,
			String name) throws IOException {
		String text = StringUtils.stringFromAsset(BarclayCardApplication.getApplication(), name);
		Object response;
		try {
			// Turning a missing file into an IOException sends it down the same failure path as a
			// parse error.
			if (text == null) {
				throw new IOException("No response file " + name);
			}
			ObjectMapper om = new ObjectMapper();
			// Unknown JSON keys are skipped instead of failing, so a response file may hold more
			// fields than the class.
			om.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			response = om.readValue(text, responseClass);
		} catch (IOException e) {
			listener.serviceRequestFailed(new ServiceException(e.getMessage(), e));
			return;
		}
		// Called outside the try, so an exception thrown by the listener is not turned into a
		// failure callback.
		listener.serviceRequestCompleted(response);
	}
}
