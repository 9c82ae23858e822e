/*
 * Holds one transaction's strings and amount, and is comparable by the date in transactionDate.
 * compareTo turns each date into epoch milliseconds through CalendarUtils.dateFromString and
 * compares those numbers. A date for which the helper returns null counts as 0, the epoch, and
 * sorts ahead of every real date.
 */
package com.selralin.services.model;

import com.selralin.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * One card transaction, pending or posted. Ordered by transaction date, oldest first.
 */
public class Transaction implements Serializable, Comparable<Transaction> {

	private static final long serialVersionUID = 1L;

	private String transactionDescription;
	/**
	 * Dates are MM-dd-yyyy.
	 */
	private String transactionDate;
	private String transactionPostDate;
	/**
	 * Negative for payments and credits.
	 */
	private Double transactionAmountWithSign;
	/**
	 * An Address object, not a string; it may be null.
	 */
	private Address transactionMerchantLocation;
	private String transactionMerchantCategory;
	private String merchantPhone;

	@Override
	public int compareTo(Transaction another) {
		// Long.compare avoids the overflow that subtracting two millisecond values could cause.
		// Two unparsed dates compare equal.
		return Long.compare(time(transactionDate), time(another.transactionDate));
	}

	/**
	 * The string is parsed again on every comparison, so a sort parses each date many times.
	 */
	private static long time(String date) {
		Date d = CalendarUtils.dateFromString(date);
		// Maps a null parse to 0, so compareTo never needs its own null check.
		return d == null ? 0 : d.getTime();
	}

	public String getTransactionDescription() {
		return transactionDescription;
	}

	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionPostDate() {
		return transactionPostDate;
	}

	public void setTransactionPostDate(String transactionPostDate) {
		this.transactionPostDate = transactionPostDate;
	}

	public Double getTransactionAmountWithSign() {
		return transactionAmountWithSign;
	}

	public void setTransactionAmountWithSign(Double transactionAmountWithSign) {
		this.transactionAmountWithSign = transactionAmountWithSign;
	}

	public Address getTransactionMerchantLocation() {
		return transactionMerchantLocation;
	}

	public void setTransactionMerchantLocation(Address transactionMerchantLocation) {
		this.transactionMerchantLocation = transactionMerchantLocation;
	}

	public String getTransactionMerchantCategory() {
		return transactionMerchantCategory;
	}

	public void setTransactionMerchantCategory(String transactionMerchantCategory) {
		this.transactionMerchantCategory = transactionMerchantCategory;
	}

	public String getMerchantPhone() {
		return merchantPhone;
	}

	public void setMerchantPhone(String merchantPhone) {
		this.merchantPhone = merchantPhone;
	}
}
