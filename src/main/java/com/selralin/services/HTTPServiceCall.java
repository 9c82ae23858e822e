/*
 * Performs one blocking HTTP request per call to request. It first checks that a network is
 * reported, then creates the HttpClient on first use with a socket timeout chosen by the retry
 * flag. It builds the request reflectively, attaches a JSON body, form body or query string, and
 * applies any extra headers. The request runs with the caller's HttpContext, the server's Date
 * header is stored on the application, and the body is parsed by Jackson into the response class.
 * Set retry before the first request: the client is built once per instance and then reused, and a
 * client given through setHttpClient skips that setup.
 */
package com.selralin.services;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.utils.BCLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class HTTPServiceCall {
	/**
	 * Read only when the client is built, so changing it afterwards does not change the timeout.
	 */
	private boolean retry = false;
	/**
	 * Kept across calls, so every request from this instance uses the same client and its
	 * settings.
	 */
	private HttpClient httpClient = null;
	
	public boolean isRetry() {
		return retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}
		
	public void setHttpClient(HttpClient httpClient){
		this.httpClient = httpClient;
		}

	private static final String LOG_TAG = HTTPServiceCall.class
			.getSimpleName();
	private static final boolean DEBUG = false;
	private static final String NEW_LINE = System
			.getProperty("line.separator");
	/**
	 * Socket timeout in milliseconds, the longest wait for data: 40 seconds normally and 80
	 * seconds for retries.
	 */
	private static final int TIMEOUT_MILLIS = 40000;
	private static final int RETRY_TIMEOUT_MILLIS = 80000;
	
	// Ten kilobytes
	private static final int BUFFERED_READ_LIMIT = 1024 * 10;

	/**
	 * Also parses the three-letter month names used in HTTP Date headers, because SimpleDateFormat
	 * accepts both short and long month text when parsing.
	 */
	private final SimpleDateFormat headerDateFormat = new SimpleDateFormat(
			"EEE, dd MMMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

	/**
	 * Accepts null and ignores close failures, so cleanup in a finally block never replaces the
	 * result or the exception being thrown.
	 */
	private static final void closeReader(Reader r) {
		if (null == r) {
			return;
		}
		try {
			r.close();
		} catch (IOException e) {
			// Always ignore
		}
	}

	private static final Object parseResponse(Reader r, Class<?> respClass)
			throws IOException {
		ObjectMapper om = new ObjectMapper();
		// Unknown JSON fields are ignored, so extra server properties do not fail parsing into
		// respClass.
		om.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return om.readValue(r, respClass);
	}
	
	/**
	 * Check if we have network available.
	 * 
	 * @return true if network is available false otherwise.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) BarclayCardApplication
				.getApplication().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		// Any reported active network counts as available; its connection state is not examined.
		return activeNetworkInfo != null;
	}
	
	private void setupHttpClient(){
		// Prepare our httpclient
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		// SO_TIMEOUT limits how long a read waits for data, not the connection setup.
		if(retry){
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
									RETRY_TIMEOUT_MILLIS);
		}else{
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
								TIMEOUT_MILLIS);
		}		
		this.httpClient = httpClient;
	}

	/**
	 * Logs the whole response and resets the reader so it can still be parsed.
	 * 
	 * @param br
	 */
	private void debugPrintResponse(BufferedReader br) throws IOException {
		// If the body is longer than 10 KB, reset() throws an IOException, which request wraps as
		// an HTTPServiceException.
		br.mark(BUFFERED_READ_LIMIT);
		String nextLine;
		StringBuilder sb = new StringBuilder();
		while ((nextLine = br.readLine()) != null) {
			sb.append(nextLine + NEW_LINE);
		}
		BCLog.d(LOG_TAG, "debugPrintResponse " + sb.toString());
		br.reset();
	}
	
	/**
	 * Generic request handler for sending an http request to the server. 
	 * @param requestClass Class of request "HttpGet" or "HttpPost".
	 * @param url Complete URL
	 * @param postData POST/GET data
	 * @param responseClass Response class.
	 * @param httpContext for managing cookies.
	 * @param extraHeaders for specifying extra headers for http request.
	 * @param jsonObject JSON data to post as the request body.
	 * @return Response object of the class: 'responseClass'. 
	 * 
	 */
	public final Object request(Class<?> requestClass, URL url,
			List<NameValuePair> postData, Class<?> responseClass, HttpContext httpContext,
			Map<String, String> extraHeaders, JSONObject jsonObject) throws HTTPServiceException {		
		Object response = null;
		BufferedReader br = null;
		// Thrown before the try block, so this exception reaches the caller unwrapped, with the
		// localized no-network message.
		if (!isNetworkAvailable()){
			Resources res = BarclayCardApplication.getApplication().getResources();
			throw new HTTPServiceException(res.getString(R.string.error_no_network));
		}		
		try {
			
			if (null == this.httpClient) {
				setupHttpClient();
			}
			// requestClass must be an HttpRequestBase subclass with a public no-argument
			// constructor, such as HttpGet or HttpPost.
			HttpRequestBase httpRequest = (HttpRequestBase) requestClass
					.newInstance();
			httpRequest.setURI(url.toURI());

			// Set all post data
			if (jsonObject != null) {
				// JSON takes priority over postData. A request class that takes no body fails this
				// cast, and the failure surfaces as an HTTPServiceException.
				StringEntity entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
				Header header = new BasicHeader( HTTP.CONTENT_TYPE, "application/json; charset=UTF-8" );
				entity.setContentType(header);
				((HttpEntityEnclosingRequestBase) httpRequest).setEntity(entity);
			} else if (postData != null
					&& httpRequest instanceof HttpEntityEnclosingRequestBase) {
				UrlEncodedFormEntity urlEncodedEntity = new UrlEncodedFormEntity(
						postData);
				((HttpEntityEnclosingRequestBase) httpRequest)
						.setEntity(urlEncodedEntity);
			} else if (postData != null && httpRequest instanceof HttpGet) {
				// For GET, the request is rebuilt with the data as a query string: pairs a=1 and
				// b="x y" give url?a=1&b=x+y. Any other request class without a body drops
				// postData.
				httpRequest = new HttpGet(url + "?"
						+ URLEncodedUtils.format(postData, "utf-8"));
			}
			
			// setHeader replaces an existing header with the same name instead of adding a second
			// one.
			if( null !=  extraHeaders){
				Iterator<Map.Entry<String, String>> iter = extraHeaders.entrySet().iterator();
				while(iter.hasNext()){
					Map.Entry<String, String> current = iter.next();
					httpRequest.setHeader(current.getKey(),current.getValue());
				}
			}
			
			if (DEBUG) {
				BCLog.d(LOG_TAG, "Performing request: "
						+ httpRequest.getURI());
			}

			// Cookies persist across calls only when callers pass the same HttpContext.
			HttpResponse httpResponse = httpClient.execute(httpRequest,
					httpContext);
			// Runs before the body is read, so the server date is recorded even when parsing later
			// fails.
			saveLastServerDate(httpResponse);
			br = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent()));
			if (DEBUG) {
				debugPrintResponse(br);
			}
			response = parseResponse(br, responseClass);
		} catch (Exception e) {
			throw new HTTPServiceException("An "
					+ "Exception has occurred: " + e, e);
		} finally {
			closeReader(br);

		}
		return response;
	}

	/**
	 * Uses only the first Date header. A missing or unparseable header leaves the stored server
	 * date unchanged.
	 */
	private void saveLastServerDate(HttpResponse httpResponse) {
		Header[] headers = httpResponse.getHeaders("Date");
		if (null != headers && headers.length >= 1){
			String dateHeader = headers[0].getValue();
			try {
				Date date = headerDateFormat.parse(dateHeader);
				BarclayCardApplication.getApplication().setLastDateFromServer(date);
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(date);
				
				gc.setTimeZone(TimeZone.getTimeZone("America/New York"));
			} catch (ParseException e) {
				// nothing we can do about it.
			}
			
		}
	}

}
