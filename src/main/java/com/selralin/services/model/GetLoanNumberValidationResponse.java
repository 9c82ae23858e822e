/*
 * Holds one flag for the loan account check. As a primitive boolean it reads false when never set,
 * the same as a refusal.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * Whether the server accepts balances from the given loan account.
 */
public class GetLoanNumberValidationResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean transferable;

	public boolean isTransferable() {
		return transferable;
	}

	public void setTransferable(boolean transferable) {
		this.transferable = transferable;
	}
}
