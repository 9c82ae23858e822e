/*
 * Serializable outcome of one submitted transfer: the source institution, the last four digits of
 * its account, the amount and the reference number. Callers decide whether the transfer succeeded
 * by testing the reference number for null.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One submitted transfer; the reference number is null when it was not accepted.
 */
public class BalanceTransferResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String referenceNumber;
	private String financialInstName;
	private String lastFourDigitsAcctNumber;
	/**
	 * BigDecimal makes the amount exact. Compare amounts with compareTo, because equals also
	 * compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal amount;

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getFinancialInstName() {
		return financialInstName;
	}

	public void setFinancialInstName(String financialInstName) {
		this.financialInstName = financialInstName;
	}

	public String getLastFourDigitsAcctNumber() {
		return lastFourDigitsAcctNumber;
	}

	public void setLastFourDigitsAcctNumber(String lastFourDigitsAcctNumber) {
		this.lastFourDigitsAcctNumber = lastFourDigitsAcctNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
