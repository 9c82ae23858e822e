package com.selralin.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.selralin.services.UrlManager.UrlKey;

/**
 * Describes one service call: the verb, the URL key, the class the reply is parsed into, form
 * parameters or a JSON body, extra headers, and status codes treated as success.
 */
public class BarclayAsyncRequest {
	/**
	 * HTTP request verbs
	 */
	public enum Type {
		GET, POST, PUT, DELETE
	}

	private Type mType;
	private UrlManager.UrlKey mUrlKey;
	private Object[] mUrlParameters;
	private Map<String, String> parameters = null;
	private Map<String, String> mExtraHeaders = null;
	private Class<?> mResponseClass;
	private List<String> mValidStatusCodes = null;
	private String dummyResponse = "";
	private JSONObject json = null;

	/**
	 * Interface to app
	 * 
	 * @param type
	 *            Request type
	 * @param urlKey
	 *            Key for URL determination
	 * @param responseClass
	 *            Class of expected response
	 * @param urlParameters
	 *            parameters to be formatted into URL string
	 * @param parameters
	 *            data for the request
	 * @param extraHeaders
	 *            extraHeaders to be set for this request
	 * @param validStatusCodes
	 *            Codes which we consider to be successful
	 */
	public BarclayAsyncRequest(Type type, UrlKey urlKey, Class<?> responseClass, Object[] urlParameters,
			Map<String, String> parameters, Map<String, String> extraHeaders, String[] validStatusCodes) {

		mType = type;
		mUrlKey = urlKey;
		mResponseClass = responseClass;
		mUrlParameters = urlParameters;
		this.parameters = parameters;
		this.mExtraHeaders = extraHeaders;
		// Without codes the list stays null, and isValidStatusCode returns false for every code.
		if (validStatusCodes != null)
			mValidStatusCodes = Arrays.asList(validStatusCodes);
	}
	
	/**
	 * Variant with a JSON body. When the body is non-null, the HTTP layer posts it instead of the
	 * form parameters.
	 */
	public BarclayAsyncRequest(Type type, UrlKey urlKey, Class<?> responseClass, Object[] urlParameters,
			Map<String, String> parameters,JSONObject json, Map<String, String> extraHeaders, String[] validStatusCodes) {

		mType = type;
		mUrlKey = urlKey;
		mResponseClass = responseClass;
		mUrlParameters = urlParameters;
		this.parameters = parameters;
		this.json = json;
		this.mExtraHeaders = extraHeaders;
		if (validStatusCodes != null)
			mValidStatusCodes = Arrays.asList(validStatusCodes);
	}
	
	/**
	 * Converts the parameter map to name/value pairs in the map's iteration order. A null map
	 * yields an immutable empty list, so callers must not add to the result.
	 */
	public List<NameValuePair> getParameterList() {
		List<NameValuePair> params;
		if (parameters == null) {
			params = Collections.emptyList();
		} else {
			params = new ArrayList<NameValuePair>(parameters.size());
			for (Iterator<String> iterator = parameters.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				String value = parameters.get(key);
				params.add(new BasicNameValuePair(key, value));
			}
		}
		return params;
	}

	/**
	 * Interface to app
	 * 
	 * @param parameters
	 *            data for the request
	 */
	public BarclayAsyncRequest(Map<String, String> parameters) {
		// Type, URL key and response class are all null, so a request built this way carries only
		// parameters.
		this(null, null, null, null, parameters, null);
	}

	/**
	 * Interface to app
	 * 
	 * @param type
	 *            Request type
	 * @param urlKey
	 *            Key for URL determination
	 * @param responseClass
	 *            Class of expected response
	 * @param urlParameters
	 *            parameters to be formatted into URL string
	 * @param parameters
	 *            data for the request
	 * @param extraHeaders           
	 *            extraHeaders to be set for this request
	 */
	public BarclayAsyncRequest(Type type, UrlKey urlKey, Class<?> responseClass, Object[] urlParameters,
			Map<String, String> parameters, Map<String, String> extraHeaders) {
		this(type, urlKey, responseClass, urlParameters, parameters, extraHeaders, null);
	}

	/**
	 * Get Request Type
	 * 
	 * @return Request Type
	 */
	public Type getType() {
		return mType;
	}

	/**
	 * Key for formed url determination
	 * 
	 * @return Url Key
	 */
	public UrlKey getUrlKey() {
		return mUrlKey;
	}

	/**
	 * The URL is looked up from the key each time this is called rather than stored.
	 */
	public String getUrl() {
		return UrlManager.getInstance().getUrlStringUpdated(getUrlKey());
	}

	/**
	 * Class to be used when parsing the response.
	 * 
	 * @return Class for expected response
	 */
	public Class<?> getResponseClass() {
		return mResponseClass;
	}

	/**
	 * Parameters to be appended to the url for request formation
	 * 
	 * @return Parameters
	 */
	public Object[] getUrlParameters() {
		return mUrlParameters;
	}

	
	/**
	 * @return a {@link Map} of extra headers for this request
	 */
	public Map<String, String> getExtraHeaders() {
		return mExtraHeaders;
	}
	
	/**
	 * @return an instance of {@link JSONObject} which contains data to post through
	 *         request body.
	 */
	public JSONObject getJsonData() {
		return json;
	}
	
	/**
	 * Checks the valid status codes for this Request (codes that are considered to indicate success, though
	 * they may not be 2xx)
	 * 
	 * @param errorCode
	 *            Code that the server returned
	 * @return true if the code is one of the valid status codes
	 */	
	public boolean isValidStatusCode(String errorCode) {
		// Codes are compared as exact strings, so the value must match the form given at
		// construction.
		return (null != mValidStatusCodes && mValidStatusCodes.contains(errorCode));
	}
	
	/**
	 * Get the dummy response of this service request.
	 * @return Dummy response as a string.
	 */
	public String getDummyResponse() {
		return dummyResponse;
	}

	public void setDummyResponse(String dummyResponse) {
		this.dummyResponse = dummyResponse;
	}

}
