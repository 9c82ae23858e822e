/*
 * One purchase with its eligibility flag, days left, and its description, date, amount and
 * reference as strings, plus its list of pay-back options. getEligibleTransactionsList narrows
 * that list to options with positive points. GetPYBRedeemablePurchasesResponse filters whole
 * purchases by the eligibility flag, so each level has its own filter.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One purchase that points can pay back, with the ways to pay it back.
 */
public class RedeemablePurchaseList implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean eligibleForRedemption;
	/**
	 * Primitive int, so it reads 0 when unset.
	 */
	private int daysLeft;
	private String transactionDesc;
	private String transactionDate;
	/**
	 * Kept as a string, unlike the BigDecimal amounts of the options.
	 */
	private String transactionAmount;
	private String transactionRefNum;
	private List<RedeemableTransactionsList> redeemableTransactionsList;

	public boolean isEligibleForRedemption() {
		return eligibleForRedemption;
	}

	public void setEligibleForRedemption(boolean eligibleForRedemption) {
		this.eligibleForRedemption = eligibleForRedemption;
	}

	public int getDaysLeft() {
		return daysLeft;
	}

	public void setDaysLeft(int daysLeft) {
		this.daysLeft = daysLeft;
	}

	public String getTransactionDesc() {
		return transactionDesc;
	}

	public void setTransactionDesc(String transactionDesc) {
		this.transactionDesc = transactionDesc;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public String getTransactionRefNum() {
		return transactionRefNum;
	}

	public void setTransactionRefNum(String transactionRefNum) {
		this.transactionRefNum = transactionRefNum;
	}

	public List<RedeemableTransactionsList> getRedeemableTransactionsList() {
		return redeemableTransactionsList;
	}

	public void setRedeemableTransactionsList(List<RedeemableTransactionsList> redeemableTransactionsList) {
		this.redeemableTransactionsList = redeemableTransactionsList;
	}

	/**
	 * The pay-back options that take some points; the same objects as in the full list.
	 */
	public List<RedeemableTransactionsList> getEligibleTransactionsList() {
		// Builds a new list on each call and keeps the options in their original order.
		List<RedeemableTransactionsList> eligible = new ArrayList<RedeemableTransactionsList>();
		for (RedeemableTransactionsList transaction : redeemableTransactionsList) {
			// Null points are skipped before compareTo runs, and compareTo ignores scale, so 0.00
			// and 0 both fail while 0.01 passes. The options list must be set, because the loop
			// throws on null.
			if (transaction.getPointsToRedeem() != null && transaction.getPointsToRedeem().compareTo(BigDecimal.ZERO) > 0) {
				eligible.add(transaction);
			}
		}
		return eligible;
	}
}
