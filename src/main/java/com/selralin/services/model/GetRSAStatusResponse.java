/*
 * Adds no data. Each predicate compares the inherited status code with one code constant through
 * hasCode, so at most one predicate is true for a given response.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The security check state of the user, read from the status code (the codes of
 * GetCustomerVerificationMethodResponse).
 */
public class GetRSAStatusResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean rsaRequired() {
		return hasCode(GetCustomerVerificationMethodResponse.RSA_REQUIRED);
	}

	public boolean isAccountLocked() {
		return hasCode(GetCustomerVerificationMethodResponse.USER_LOCKED);
	}

	public boolean userDisabled() {
		return hasCode(GetCustomerVerificationMethodResponse.USER_DISABLED);
	}

	public boolean rsaAuthSuccess() {
		return hasCode(GetCustomerVerificationMethodResponse.RSA_AUTH_SUCCESS);
	}

	private boolean hasCode(String code) {
		// Calls equals on the constant, so a null status code gives false, and missing status info
		// also gives false.
		return getStatusInfo() != null && code.equals(getStatusInfo().getStatusCode());
	}
}
