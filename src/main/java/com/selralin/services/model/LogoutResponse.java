/*
 * Adds nothing to the inherited status, which is all a caller reads.
 */
package com.selralin.services.model;

/**
 * The answer to logging out.
 */
public class LogoutResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
