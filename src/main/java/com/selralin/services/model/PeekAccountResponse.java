/*
 * Holds a list of nested PeekAccount entries. The list starts empty, so a fresh response can be
 * iterated without a null check, though setAccounts can still replace it with null.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the PEEK_GET_ACCOUNTS service: the balances shown before login, one entry a card.
 */
public class PeekAccountResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as ArrayList rather than List, so callers and setAccounts are tied to that class.
	 */
	private ArrayList<PeekAccount> accounts = new ArrayList<PeekAccount>();

	public ArrayList<PeekAccount> getAccounts() {
		return accounts;
	}

	public void setAccounts(ArrayList<PeekAccount> accounts) {
		this.accounts = accounts;
	}

	public static class PeekAccount implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cpcDescription;
		private String lastFour;
		/**
		 * Primitive doubles read 0 when unset, so a missing balance and a zero balance look the
		 * same.
		 */
		private double currentBalance;
		private double availableCredit;

		public String getCpcDescription() {
			return cpcDescription;
		}

		public void setCpcDescription(String cpcDescription) {
			this.cpcDescription = cpcDescription;
		}

		public String getLastFour() {
			return lastFour;
		}

		public void setLastFour(String lastFour) {
			this.lastFour = lastFour;
		}

		public double getCurrentBalance() {
			return currentBalance;
		}

		public void setCurrentBalance(double currentBalance) {
			this.currentBalance = currentBalance;
		}

		public double getAvailableCredit() {
			return availableCredit;
		}

		public void setAvailableCredit(double availableCredit) {
			this.availableCredit = availableCredit;
		}
	}
}
