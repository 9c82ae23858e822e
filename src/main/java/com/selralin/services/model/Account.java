/*
 * Plain serializable bean for one card of the customer, as listed in the login reply's accounts.
 * It is filled and read only through its getters and setters.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One card of the signed-in customer.
 */
public class Account implements Serializable {

	/**
	 * A fixed value lets serialized copies read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String accountId;
	private String lastFourDigits;
	private String displayStatus;
	private String clientProductCode;
	private String cpcDescription;
	/**
	 * The misspelling peekEligibile is shared by the field, the getter and the setter. Renaming
	 * any one of them changes the property name that bean-based serializers see.
	 */
	private boolean peekEligibile;
	/**
	 * This is a nested object, so CardArt must stay Serializable for Account to serialize.
	 */
	private CardArt cardArt;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getLastFourDigits() {
		return lastFourDigits;
	}

	public void setLastFourDigits(String lastFourDigits) {
		this.lastFourDigits = lastFourDigits;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getClientProductCode() {
		return clientProductCode;
	}

	public void setClientProductCode(String clientProductCode) {
		this.clientProductCode = clientProductCode;
	}

	public String getCpcDescription() {
		return cpcDescription;
	}

	public void setCpcDescription(String cpcDescription) {
		this.cpcDescription = cpcDescription;
	}

	public boolean isPeekEligibile() {
		return peekEligibile;
	}

	public void setPeekEligibile(boolean peekEligibile) {
		this.peekEligibile = peekEligibile;
	}

	public CardArt getCardArt() {
		return cardArt;
	}

	public void setCardArt(CardArt cardArt) {
		this.cardArt = cardArt;
	}
}
