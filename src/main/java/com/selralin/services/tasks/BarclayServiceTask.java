/*
 * Runs one HTTP request through AsyncTask. Listeners hear of the start on the main thread, the
 * call runs in the background, and one response object carrying either the parsed result or an
 * error comes back to them. setListeners and setRetry must be called before execute, since
 * onPreExecute walks the listener list at once. A status code that is neither success nor accepted
 * by the request becomes an error, so listeners get status failures and transport failures through
 * the same callback.
 */
package com.selralin.services.tasks;

import android.os.AsyncTask;

import com.selralin.BarclayCardApplication;
import com.selralin.constants.Constants;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayAsyncResponse;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.HTTPServiceCall;
import com.selralin.services.HttpContextManager;
import com.selralin.services.ServiceException;
import com.selralin.services.model.BarclayServiceResult;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one service request off the main thread and hands the parsed response, or the failure, to
 * its listeners on the main thread.
 */
public class BarclayServiceTask extends AsyncTask<BarclayAsyncRequest, Void, BarclayAsyncResponse> {

	private static final String HMAC_TOKEN_HEADER = "HMACTOKEN";

	private List<BarclayServiceListener> listeners;
	private boolean retry;

	public void setListeners(List<BarclayServiceListener> listeners) {
		this.listeners = listeners;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	/**
	 * The headers every request sends: the token the server gave at login. A new map each time.
	 */
	public static Map<String, String> getDefaultHeaders(Class<?> responseClass) {
		// A fresh map is made on every call, so callers may add headers freely; with no stored
		// token it is empty.
		Map<String, String> headers = new HashMap<String, String>();
		String token = BarclayCardApplication.getApplication().getHmactoken();
		if (token != null) {
			headers.put(HMAC_TOKEN_HEADER, token);
		}
		return headers;
	}

	@Override
	protected void onPreExecute() {
		for (BarclayServiceListener listener : listeners) {
			listener.serviceRequestStarted();
		}
	}

	@Override
	protected BarclayAsyncResponse doInBackground(BarclayAsyncRequest... params) {
		BarclayAsyncRequest request = params[0];
		try {
			String url = request.getUrl();
			// With parameters, the URL is treated as a format pattern, so any literal percent sign
			// in it must be written as %%.
			if (request.getUrlParameters() != null) {
				url = String.format(url, request.getUrlParameters());
			}
			HTTPServiceCall call = new HTTPServiceCall();
			call.setRetry(retry);
			Object response = call.request(requestClass(request.getType()), new URL(url),
					request.getParameterList(), request.getResponseClass(),
					HttpContextManager.getInstance().getHttpContext(), request.getExtraHeaders(),
					request.getJsonData());
			// Responses that are not service results, or that carry no status info, pass through
			// as successes.
			if (response instanceof BarclayServiceResult
					&& ((BarclayServiceResult) response).getStatusInfo() != null) {
				BarclayServiceResult.StatusInfo status = ((BarclayServiceResult) response).getStatusInfo();
				String code = status.getStatusCode();
				// Codes that the request accepts besides success come back as ordinary results for
				// the listeners to inspect.
				if (!Constants.SUCCESS.equals(code) && !request.isValidStatusCode(code)) {
					return new BarclayAsyncResponse(new ServiceException(code, status.getStatusDescription()));
				}
			}
			return new BarclayAsyncResponse(response);
		} catch (ServiceException e) {
			return new BarclayAsyncResponse(e);
		} catch (Exception e) {
			// Any other failure, such as a malformed URL, is wrapped with its toString as the
			// message, so every failure reaches the listeners as a ServiceException.
			return new BarclayAsyncResponse(new ServiceException(String.valueOf(e), e));
		}
	}

	@Override
	protected void onPostExecute(BarclayAsyncResponse result) {
		for (BarclayServiceListener listener : listeners) {
			// Each listener gets exactly one callback, and an error wins over any response.
			if (result.getError() != null) {
				listener.serviceRequestFailed(result.getError());
			} else {
				listener.serviceRequestCompleted(result.getResponse());
			}
		}
	}

	private static Class<?> requestClass(BarclayAsyncRequest.Type type) {
		switch (type) {
		case POST:
			return HttpPost.class;
		case PUT:
			return HttpPut.class;
		case DELETE:
			return HttpDelete.class;
		default:
			return HttpGet.class;
		}
	}
}
