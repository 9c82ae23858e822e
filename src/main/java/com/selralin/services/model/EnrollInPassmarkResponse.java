/*
 * Adds nothing to the base result, so callers read only its status.
 */
package com.selralin.services.model;

/**
 * Response of the Passmark enrollment service.
 */
public class EnrollInPassmarkResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
