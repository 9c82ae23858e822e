/*
 * One pay-back option: a credit amount and the points it takes as BigDecimal, a redemption type
 * string and a numeric id. RedeemablePurchaseList keeps only options whose pointsToRedeem is
 * non-null and above zero.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One way to pay back a purchase: its credit, the points it takes, full or partial.
 */
public class RedeemableTransactionsList implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal creditAmount;
	private BigDecimal pointsToRedeem;
	private String redemptionType;
	/**
	 * Primitive long, so an unset id reads 0.
	 */
	private long redemptionId;

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public BigDecimal getPointsToRedeem() {
		return pointsToRedeem;
	}

	public void setPointsToRedeem(BigDecimal pointsToRedeem) {
		this.pointsToRedeem = pointsToRedeem;
	}

	public String getRedemptionType() {
		return redemptionType;
	}

	public void setRedemptionType(String redemptionType) {
		this.redemptionType = redemptionType;
	}

	public long getRedemptionId() {
		return redemptionId;
	}

	public void setRedemptionId(long redemptionId) {
		this.redemptionId = redemptionId;
	}
}
