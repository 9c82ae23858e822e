/*
 * Holds one process-wide HttpContext backed by a BasicCookieStore, so every request given this
 * context shares cookies such as session cookies. The singleton is created on first getInstance
 * call. The context is built in the constructor and rebuilt in getHttpContext only if it is null,
 * so callers always receive the same context.
 */
package com.selralin.services;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpContextManager {

	private HttpContext httpContext = null;

	private static HttpContextManager instance = null;
	
	protected HttpContextManager() {
		this.httpContext = createHttpContext();
	}

	public static HttpContextManager getInstance() {
		if (instance == null) {
			instance = new HttpContextManager();
		}
		return instance;
	}

	public HttpContext getHttpContext() {
		if (this.httpContext == null){
			this.httpContext = createHttpContext();
		}
		return this.httpContext;
	}
	
	/**
	 * Create a new HttpContext
	 * 
	 * @return {@link HttpContext}
	 */
	private static HttpContext createHttpContext() {
		BasicCookieStore cookieStore = new BasicCookieStore();
		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		return httpContext;
	}
	
}
