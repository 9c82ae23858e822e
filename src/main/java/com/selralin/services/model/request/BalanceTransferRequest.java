/*
 * An immutable value object for one balance transfer entry: every field is fixed in the
 * constructor and exposed only through getters. It nests a SelectedOffer and an ExternalAccount.
 * The amount is kept as a string and the account id as an untyped Object, both passed through as
 * given.
 */
package com.selralin.services.model.request;

/**
 * One transfer in a submit: the amount (with the fee) moved from the external account to the
 * card's account.
 */
public class BalanceTransferRequest {

	private String status;
	private SelectedOffer selectedOffer;
	private String type;
	private Object accountId;
	private ExternalAccount externalAccount;
	private String referenceNumber;
	private String amount;

	/**
	 * The arguments are stored as given with no checks, so a null for any of them stays null in
	 * the request.
	 */
	public BalanceTransferRequest(String status, SelectedOffer selectedOffer, String type, Object accountId,
			ExternalAccount externalAccount, String referenceNumber, String amount) {
		this.status = status;
		this.selectedOffer = selectedOffer;
		this.type = type;
		this.accountId = accountId;
		this.externalAccount = externalAccount;
		this.referenceNumber = referenceNumber;
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public SelectedOffer getSelectedOffer() {
		return selectedOffer;
	}

	public String getType() {
		return type;
	}

	public Object getAccountId() {
		return accountId;
	}

	public ExternalAccount getExternalAccount() {
		return externalAccount;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getAmount() {
		return amount;
	}
}
