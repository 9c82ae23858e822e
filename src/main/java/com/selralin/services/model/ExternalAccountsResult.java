/*
 * Reply holding the bank accounts as ExternalAccount beans, the subclass that adds the id,
 * nickname and last-four getters. The list is an ArrayList and is null if it was never set.
 */
package com.selralin.services.model;

import java.util.ArrayList;

/**
 * Reply of the EXT_ACCOUNTS service: the bank accounts a payment can be made from.
 */
public class ExternalAccountsResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private ArrayList<ExternalAccount> externalAccounts;

	public ArrayList<ExternalAccount> getExternalAccounts() {
		return externalAccounts;
	}

	public void setExternalAccounts(ArrayList<ExternalAccount> externalAccounts) {
		this.externalAccounts = externalAccounts;
	}
}
