/*
 * Holds the offers and an account status string, and classifies both against Constants.
 * isValidStatusForBT reads the inherited status code, while the other predicates compare only
 * accountStatus. Callers should consult isValidStatusForBT first, because every account predicate
 * just returns false when accountStatus is null. Each predicate calls equals on the constant, so a
 * null field never throws.
 */
package com.selralin.services.model;

import com.selralin.constants.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * The offers for an account and the account's balance transfer status, compared with the status
 * strings in Constants.
 */
public class GetBalanceTransferOffersResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<OfferInstanceList> offerInstanceList;
	private String accountStatus;

	public List<OfferInstanceList> getOfferInstanceList() {
		return offerInstanceList;
	}

	public void setOfferInstanceList(List<OfferInstanceList> offerInstanceList) {
		this.offerInstanceList = offerInstanceList;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	/**
	 * Only success and "not eligible" carry an account status; the other accepted codes mean the
	 * service could not answer.
	 */
	public boolean isValidStatusForBT() {
		// Checks for null status info before reading its code, so a response with no status info
		// counts as invalid rather than throwing.
		return getStatusInfo() != null && (Constants.SUCCESS.equals(getStatusInfo().getStatusCode())
				|| Constants.ERROR_CODE_BALANCE_TRANSFER_NOT_ELIGIBLE.equals(getStatusInfo().getStatusCode()));
	}

	public boolean isAccountEligibleForBT() {
		return Constants.ELIGIBLE_ACCOUNT_STATUS.equals(accountStatus);
	}

	public boolean isAccountHighRisk() {
		return Constants.BT_HIGH_RISK.equals(accountStatus);
	}

	public boolean isAccountClosedorFraud() {
		// Three separate status strings fall into one check; another blocking status would have to
		// be added to this chain.
		return Constants.CLOSED_BT.equals(accountStatus) || Constants.FRAUD_BT.equals(accountStatus)
				|| Constants.CREDIT_REVOKED.equals(accountStatus);
	}

	public boolean isAccountNotActivated() {
		return Constants.NEED_ACTIVATION.equals(accountStatus);
	}

	public boolean isAccountPasDue() {
		return Constants.PAST_DUE.equals(accountStatus);
	}

	public boolean isAccountTSYSStatusInvalid() {
		return Constants.INVALID_TSYS_STATUS_CODES.equals(accountStatus);
	}
}
