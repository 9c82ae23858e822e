/*
 * Holds the source account of a balance transfer. It has no setters, so its fields can be filled
 * only through the nested builder. Each builder call writes straight into one account instance and
 * returns the builder for chaining, and build hands back that same instance. The account number is
 * kept as a char array rather than a String.
 */
package com.selralin.services.model.request;

/**
 * The account a balance is transferred from, as sent in a balance transfer request. Built with
 * ExternalAccountBuilder.
 */
public class ExternalAccount {

	/**
	 * The identifiers are boxed Long, so an id that was never set stays null rather than 0.
	 */
	private Long id;
	private String type;
	private char[] accountNumber;
	private String bankAddressLine1;
	private String bankAddressLine2;
	private String bankCity;
	private String bankName;
	private String bankState;
	private String bankZipCode;
	/**
	 * This is typed Object, so whatever the caller supplies is kept as it is.
	 */
	private Object customerId;
	private String bankPhone;
	private String last4DigitsOfZipCode;
	private String nickname;
	private String routingNumber;
	private Long bankMPLId;

	public Long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public char[] getAccountNumber() {
		return accountNumber;
	}

	public String getBankAddressLine1() {
		return bankAddressLine1;
	}

	public String getBankAddressLine2() {
		return bankAddressLine2;
	}

	public String getBankCity() {
		return bankCity;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankState() {
		return bankState;
	}

	public String getBankZipCode() {
		return bankZipCode;
	}

	public Object getCustomerId() {
		return customerId;
	}

	public String getBankPhone() {
		return bankPhone;
	}

	public String getLast4DigitsOfZipCode() {
		return last4DigitsOfZipCode;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public Long getBankMPLId() {
		return bankMPLId;
	}

	/**
	 * Builds in place, with no validation and no required field, so build succeeds even when
	 * nothing was set.
	 */
	public static class ExternalAccountBuilder {

		/**
		 * Created together with the builder, so one builder yields exactly one account; using the
		 * builder again after build changes the account already returned.
		 */
		private final ExternalAccount account = new ExternalAccount();

		public ExternalAccountBuilder setId(Long id) {
			account.id = id;
			return this;
		}

		public ExternalAccountBuilder setType(String type) {
			account.type = type;
			return this;
		}

		/**
		 * The caller's array is kept, not copied, so clearing or changing it afterwards changes
		 * this account's number too.
		 */
		public ExternalAccountBuilder setAccountNumber(char[] accountNumber) {
			account.accountNumber = accountNumber;
			return this;
		}

		public ExternalAccountBuilder setBankAddressLine1(String bankAddressLine1) {
			account.bankAddressLine1 = bankAddressLine1;
			return this;
		}

		public ExternalAccountBuilder setBankAddressLine2(String bankAddressLine2) {
			account.bankAddressLine2 = bankAddressLine2;
			return this;
		}

		public ExternalAccountBuilder setBankCity(String bankCity) {
			account.bankCity = bankCity;
			return this;
		}

		public ExternalAccountBuilder setBankName(String bankName) {
			account.bankName = bankName;
			return this;
		}

		public ExternalAccountBuilder setBankState(String bankState) {
			account.bankState = bankState;
			return this;
		}

		public ExternalAccountBuilder setBankZipCode(String bankZipCode) {
			account.bankZipCode = bankZipCode;
			return this;
		}

		public ExternalAccountBuilder setCustomerId(Object customerId) {
			account.customerId = customerId;
			return this;
		}

		public ExternalAccountBuilder setBankPhone(String bankPhone) {
			account.bankPhone = bankPhone;
			return this;
		}

		public ExternalAccountBuilder setLast4DigitsOfZipCode(String last4DigitsOfZipCode) {
			account.last4DigitsOfZipCode = last4DigitsOfZipCode;
			return this;
		}

		public ExternalAccountBuilder setNickname(String nickname) {
			account.nickname = nickname;
			return this;
		}

		public ExternalAccountBuilder setRoutingNumber(String routingNumber) {
			account.routingNumber = routingNumber;
			return this;
		}

		public ExternalAccountBuilder setBankMPLId(Long bankMPLId) {
			account.bankMPLId = bankMPLId;
			return this;
		}

		/**
		 * Returns the same object on every call, not a fresh copy.
		 */
		public ExternalAccount build() {
			return account;
		}
	}
}
