/*
 * Adds no fields, so only the inherited status info tells the outcome.
 */
package com.selralin.services.model;

/**
 * Reply of the ACCOUNT_SETTINGS service; nothing reads more than its status.
 */
public class AccountSettingsResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
