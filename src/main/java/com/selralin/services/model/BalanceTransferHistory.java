/*
 * Serializable record of one balance transfer. Because it is Serializable it can travel whole in a
 * Bundle, and every field type must stay Serializable for that to work.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One transfer in the history; passed to the details dialog in a Bundle.
 */
public class BalanceTransferHistory implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fromAccount;
	private String referenceNumber;
	/**
	 * The request date is text, and no format is fixed here.
	 */
	private String requestDate;
	/**
	 * Typed as BalanceTransferStatus, so the server's value must map onto that type when the reply
	 * is parsed.
	 */
	private BalanceTransferStatus status;
	/**
	 * BigDecimal keeps the amount exact: 0.10 plus 0.20 is 0.30, where the doubles of AccountVO
	 * would not give that.
	 */
	private BigDecimal totalAmount;

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public BalanceTransferStatus getStatus() {
		return status;
	}

	public void setStatus(BalanceTransferStatus status) {
		this.status = status;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
}
