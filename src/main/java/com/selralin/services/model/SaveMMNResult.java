/*
 * Adds no fields; only the inherited status tells the outcome.
 */
package com.selralin.services.model;

/**
 * Response of the save mother's maiden name service.
 */
public class SaveMMNResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
