/*
 * No fields beyond the base result, so success is judged from its status code.
 */
package com.selralin.services.model;

/**
 * Response of the FICO opt-in and opt-out service; callers read only its status.
 */
public class FICOSummaryOptIn extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
