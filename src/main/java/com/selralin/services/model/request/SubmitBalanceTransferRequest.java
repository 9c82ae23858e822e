/*
 * Wraps the list of balance transfer entries sent in one submit; the caller's list is kept by
 * reference and cannot be replaced afterwards.
 */
package com.selralin.services.model.request;

import java.util.List;

/**
 * The body of SUBMIT_BALANCE_TRANSFER.
 */
public class SubmitBalanceTransferRequest {

	private List<BalanceTransferRequest> balanceTransferRequests;

	public SubmitBalanceTransferRequest(List<BalanceTransferRequest> balanceTransferRequests) {
		this.balanceTransferRequests = balanceTransferRequests;
	}

	public List<BalanceTransferRequest> getBalanceTransferRequests() {
		return balanceTransferRequests;
	}
}
