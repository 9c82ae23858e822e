package com.selralin.services;

/**
 * Contains the result of a request to an http support class.
 */
public class BarclayAsyncResponse {
	/**
	 * Each constructor fills one field and leaves the other null, so a response holds either a
	 * result or an error.
	 */
	private Object response = null;

	/**
	 * If an error occurred, contains the {@link ServiceException}. It may
	 * be null if no error occurred.
	 */
	private ServiceException error = null;

	/**
	 * Constructs a response for caller.
	 * 
	 * @param e The {@link ServiceException} that occurred.
	 */
	public BarclayAsyncResponse(ServiceException e) {
		error = e;
	}
	
	/**
	 * Constructs a BarclayAsyncResponse object.
	 * @param response The response.
	 */
	public BarclayAsyncResponse(Object response){
		this.response = response;
	}

	/**
	 * Returns the response, or null if none was set.
	 */
	public Object getResponse() {
		return this.response;
	}

	/**
	 * If an error occurred it will be returned through this getter.
	 * 
	 * @return {@link ServiceException}
	 */
	public ServiceException getError() {
		return error;
	}

}
