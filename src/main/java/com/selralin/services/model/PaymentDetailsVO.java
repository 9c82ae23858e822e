/*
 * A serializable bean for one payment. It holds several date strings, a BigDecimal amount, the
 * bank account's short name and last digits, the reference number, enums for the channel and the
 * customer status, and a recurring flag. Dates stay strings in the formats noted on the fields, so
 * any parsing happens where they are read.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One payment of the card's payment activity, scheduled or posted.
 */
public class PaymentDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** MM/dd/yyyy hh:mm:ss z */
	private String paymentDateAndTime;
	/**
	 * No format is stated for this date; it is kept as received.
	 */
	private String requestedDate;
	/** MM-dd-yyyy or MM/dd/yyyy */
	private String paymentDate;
	/**
	 * BigDecimal keeps the exact cents of the amount. It may be null when unset.
	 */
	private BigDecimal amount;
	private String ebankShortName;
	/**
	 * A string, so any leading zeros of the digits survive.
	 */
	private String ebankFourDigits;
	private String referenceNbr;
	private ChannelTypeEnum channelType;
	/**
	 * An enum, so it holds only its declared values or null.
	 */
	private PaymentStatusForCustomerEnum statusForCustomer;
	/**
	 * Primitive, so it reads false when unset.
	 */
	private boolean recurring;

	public String getPaymentDateAndTime() {
		return paymentDateAndTime;
	}

	public void setPaymentDateAndTime(String paymentDateAndTime) {
		this.paymentDateAndTime = paymentDateAndTime;
	}

	public String getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(String requestedDate) {
		this.requestedDate = requestedDate;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getEbankShortName() {
		return ebankShortName;
	}

	public void setEbankShortName(String ebankShortName) {
		this.ebankShortName = ebankShortName;
	}

	public String getEbankFourDigits() {
		return ebankFourDigits;
	}

	public void setEbankFourDigits(String ebankFourDigits) {
		this.ebankFourDigits = ebankFourDigits;
	}

	public String getReferenceNbr() {
		return referenceNbr;
	}

	public void setReferenceNbr(String referenceNbr) {
		this.referenceNbr = referenceNbr;
	}

	public ChannelTypeEnum getChannelType() {
		return channelType;
	}

	public void setChannelType(ChannelTypeEnum channelType) {
		this.channelType = channelType;
	}

	public PaymentStatusForCustomerEnum getStatusForCustomer() {
		return statusForCustomer;
	}

	public void setStatusForCustomer(PaymentStatusForCustomerEnum statusForCustomer) {
		this.statusForCustomer = statusForCustomer;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}
}
