/*
 * Wraps the transfer list of the history reply. Callers must test the list for null before
 * iterating, because an account without transfers gives no list.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The list is null when the account has no transfers.
 */
public class BalanceTransferHistoryResult extends BarclayServiceResult implements Serializable {

	/**
	 * The base class is already Serializable, so the extra implements clause changes nothing.
	 */
	private static final long serialVersionUID = 1L;
	private List<BalanceTransferHistory> balanceTransferHistory;

	public List<BalanceTransferHistory> getBalanceTransferHistory() {
		return balanceTransferHistory;
	}

	public void setBalanceTransferHistory(List<BalanceTransferHistory> balanceTransferHistory) {
		this.balanceTransferHistory = balanceTransferHistory;
	}
}
