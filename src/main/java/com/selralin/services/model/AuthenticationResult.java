/*
 * Login reply holding the session and peek tokens, the customer id and the list of Account beans,
 * with the status from the base result.
 */
package com.selralin.services.model;

import java.util.ArrayList;

/**
 * The login answer: the customer's cards and the tokens of the session and of peek.
 */
public class AuthenticationResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private String hmacToken;
	private String peekToken;
	private String customerId;
	/**
	 * Declared as ArrayList rather than List, so callers of the setter must pass that concrete
	 * type.
	 */
	private ArrayList<Account> accounts;

	public String getHmacToken() {
		return hmacToken;
	}

	public void setHmacToken(String hmacToken) {
		this.hmacToken = hmacToken;
	}

	public String getPeekToken() {
		return peekToken;
	}

	public void setPeekToken(String peekToken) {
		this.peekToken = peekToken;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public ArrayList<Account> getAccounts() {
		return accounts;
	}

	public void setAccounts(ArrayList<Account> accounts) {
		this.accounts = accounts;
	}
}
