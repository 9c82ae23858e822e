package com.selralin.services;

import com.selralin.BarclayCardApplication;
import com.selralin.SessionManager;
import com.selralin.mock.MockHttpClient;
import com.selralin.services.UrlManager.UrlKey;
import com.selralin.services.tasks.BarclayServiceTask;
import com.selralin.ui.DialogManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes a request either to a dummy response file or to a real background service task.
 */
public class ServiceManager {
	
	private static ServiceManager instance;
	
	private Map<UrlKey, String> dummyResponsesByUrl = new HashMap<UrlKey, String>();

	public static ServiceManager getInstance() {
		if (instance == null)
			instance = new ServiceManager();
		return instance;
	}

	/**
	 * The value is a file name handed to MockHttpClient; each URL key holds one, and a later call
	 * overwrites it.
	 */
	public void setDummyResponseForUrl(UrlKey url, String fileName) {
		dummyResponsesByUrl.put(url, fileName);
	}

	public String getDummyResponseForUrl(UrlKey url) {
		return dummyResponsesByUrl.get(url);
	}

	public void resetDummyResponseForUrl() {
		dummyResponsesByUrl = new HashMap<UrlKey, String>();
	}

	public void executeTask(BarclayAsyncRequest request, boolean retry, BarclayServiceListener listener) {
		// every call goes out for something the user did, so the session is in use
		SessionManager.getInstance().userActed();
		boolean devModeShkQa1 = BarclayCardApplication
				.getApplication().getCurrentEnvironment()
				.equals(BarclayCardApplication.AppEnvironment.SEETESTQA01);
		boolean devModeShkQa3 = BarclayCardApplication
				.getApplication().getCurrentEnvironment()
				.equals(BarclayCardApplication.AppEnvironment.SEETESTQA03);
		boolean devMode = false;
		// Dummy responses are used only in the two SeeTest QA environments; everywhere else the
		// map is ignored.
		if (devModeShkQa1 || devModeShkQa3) {
			devMode = true;
		}
		// in the SeeTest QA environments, answer from a dummy response when one is set for the url
		if (devMode && getDummyResponseForUrl(request.getUrlKey()) != null) {
			try {
				executeMockService(listener, request.getResponseClass(),
						request.getUrlKey());
				DialogManager.getInstance().dismissProgressSpinner();
			} catch (IOException e) {
				e.printStackTrace();
				// an unreadable response file fails the call, as a failed request does
				DialogManager.getInstance().dismissProgressSpinner();
				listener.serviceRequestFailed(new ServiceException(String.valueOf(e), e));
			}
		} else {
			BarclayServiceTask bst = new BarclayServiceTask();
			bst.setListeners(Arrays.asList(listener));
			bst.setRetry(retry);
			// With a null listener the task is configured but never executed.
			if(listener!=null)
				bst.execute(request);
		}
	}

	/**
	 * Execute a mock service call that answers the listener with the
	 * dummy response set for the given url.
	 *
	 * @param listener Listener waiting for the call.
	 * @param responseClass Class of the expected response.
	 * @param urlKey Key of the url whose dummy response is used.
	 */
	public void executeMockService(BarclayServiceListener listener,
			Class<?> responseClass, UrlKey urlKey) throws IOException {
		MockHttpClient.executeServiceTaskWithResponseFile(responseClass,
				listener, getDummyResponseForUrl(urlKey));
	}

}
