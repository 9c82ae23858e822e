/*
 * Carries a failed service call to listeners, optionally tagged with a server error code that
 * callers read through getErrorCode.
 */
package com.selralin.services;

/**
 * A failed service call: a transport error (no error code) or a status code the request does not
 * accept (the code, with the server's status description as message).
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This field is public and mutable, and it stays null unless the two-string constructor set
	 * it.
	 */
	public String errorCode;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The code comes first and the message second, so two strings select this overload and not the
	 * message-only one.
	 */
	public ServiceException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
