/*
 * Marks a failure of the HTTP call itself. As a ServiceException it reaches listeners through the
 * same failure callback, and neither constructor sets an error code.
 */
package com.selralin.services;

/**
 * Thrown by HTTPServiceCall when the call itself fails; the cause is the original error.
 */
public class HTTPServiceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public HTTPServiceException(String message) {
		super(message);
	}

	public HTTPServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
