/*
 * Holds one BalanceTransferResponse per transfer and reads the overall outcome from the inherited
 * status code. Both predicates return false when the status info is missing, so one predicate
 * being false does not mean the other is true.
 */
package com.selralin.services.model;

import com.selralin.constants.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a submit: one entry per transfer sent, each with its reference number when it was
 * accepted.
 */
public class SubmitBalanceTransferResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<BalanceTransferResponse> balanceTransferResponse;

	public List<BalanceTransferResponse> getBalanceTransferResponse() {
		return balanceTransferResponse;
	}

	public void setBalanceTransferResponse(List<BalanceTransferResponse> balanceTransferResponse) {
		this.balanceTransferResponse = balanceTransferResponse;
	}

	public boolean isBTSuccess() {
		// Only the success code counts; a not-eligible code or any other code gives false.
		return getStatusInfo() != null && Constants.SUCCESS.equals(getStatusInfo().getStatusCode());
	}

	public boolean isBTOfferUpdateFailed() {
		return getStatusInfo() != null
				&& Constants.ERROR_CODE_BALANCE_TRANSFER_UPDATE_FAILED.equals(getStatusInfo().getStatusCode());
	}
}
