/*
 * Adds two plain string fields to the shared service result, each null until set; nothing here
 * ties the two together or checks which one is filled.
 */
package com.selralin.services.model;

/**
 * Response of the registration identity check: the customer found for the card, or the user name
 * already enrolled for it.
 */
public class VerifyIdentityResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private String customerId;
	private String userName;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
