/*
 * Serializable holder of one account's figures. Money is held as doubles, dates and the APR as
 * display strings, and the payment status as the name of an enum constant. Nothing here converts
 * or checks these values, so callers parse the strings themselves.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The account part of the summary: balances, payment status and due dates.
 */
public class AccountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * PaymentStatusEnum name: SCHEDULED_ONE_TIME, PAYMENT_DUE...
	 */
	private String paymentStatus;
	/**
	 * The amounts are doubles, so sums can carry binary rounding error; 0.1 + 0.2 gives
	 * 0.30000000000000004. A field that was never set stays 0.
	 */
	private double minPaymentDue;
	private double lastPaymentAmount;
	/**
	 * Dates are MM-dd-yyyy.
	 */
	private String lastPaymentReceivedDate;
	/**
	 * The other dates are text in the format noted above. Parse them with that pattern before
	 * comparing, because string order of MM-dd-yyyy is not date order: "12-01-2020" sorts after
	 * "01-05-2021".
	 */
	private String prevCycleDueDate;
	private String repeatPaymentDate;
	private String scheduledPaymentDate;
	private String datePaymentDue;
	private double statementBalance;
	private double currentBalance;
	private double availableCredit;
	/**
	 * The purchase rate as shown, e.g. "15.99%".
	 */
	private String purchaseApr;
	/**
	 * The holder's first name comes with the account figures, so it is available without a
	 * separate call.
	 */
	private String firstName;

	public String getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * Any string is accepted and nothing checks it against the enum, so an unknown status name is
	 * stored as given.
	 */
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public double getMinPaymentDue() {
		return minPaymentDue;
	}

	public void setMinPaymentDue(double minPaymentDue) {
		this.minPaymentDue = minPaymentDue;
	}

	public double getLastPaymentAmount() {
		return lastPaymentAmount;
	}

	public void setLastPaymentAmount(double lastPaymentAmount) {
		this.lastPaymentAmount = lastPaymentAmount;
	}

	public String getLastPaymentReceivedDate() {
		return lastPaymentReceivedDate;
	}

	public void setLastPaymentReceivedDate(String lastPaymentReceivedDate) {
		this.lastPaymentReceivedDate = lastPaymentReceivedDate;
	}

	public String getPrevCycleDueDate() {
		return prevCycleDueDate;
	}

	public void setPrevCycleDueDate(String prevCycleDueDate) {
		this.prevCycleDueDate = prevCycleDueDate;
	}

	public String getRepeatPaymentDate() {
		return repeatPaymentDate;
	}

	public void setRepeatPaymentDate(String repeatPaymentDate) {
		this.repeatPaymentDate = repeatPaymentDate;
	}

	public String getScheduledPaymentDate() {
		return scheduledPaymentDate;
	}

	public void setScheduledPaymentDate(String scheduledPaymentDate) {
		this.scheduledPaymentDate = scheduledPaymentDate;
	}

	public String getDatePaymentDue() {
		return datePaymentDue;
	}

	public void setDatePaymentDue(String datePaymentDue) {
		this.datePaymentDue = datePaymentDue;
	}

	public double getStatementBalance() {
		return statementBalance;
	}

	public void setStatementBalance(double statementBalance) {
		this.statementBalance = statementBalance;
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

	public String getPurchaseApr() {
		return purchaseApr;
	}

	public void setPurchaseApr(String purchaseApr) {
		this.purchaseApr = purchaseApr;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
