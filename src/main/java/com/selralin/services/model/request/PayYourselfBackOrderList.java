/*
 * An immutable description of one pay-yourself-back order inside a RewardItem, set in the
 * constructor and read through getters. Unlike the other fields, the redemption id is an int, so
 * it is always present and can never be null. The partial flag is a string passed through as
 * given.
 */
package com.selralin.services.model.request;

/**
 * One pay-yourself-back order: the purchase it pays back and the chosen option.
 */
public class PayYourselfBackOrderList {

	private String transactionRefNum;
	private String partial;
	private int redemptionId;
	private String pointsToRedeem;
	private String creditAmount;
	private String rewardsMethod;
	private String transactionDesc;
	private String rewardsType;

	/**
	 * Takes eight positional arguments, seven of them strings. Their order must match the
	 * parameter list exactly, because a swap between two strings still compiles.
	 */
	public PayYourselfBackOrderList(String transactionRefNum, String partial, int redemptionId,
			String pointsToRedeem, String creditAmount, String rewardsMethod, String transactionDesc,
			String rewardsType) {
		this.transactionRefNum = transactionRefNum;
		this.partial = partial;
		this.redemptionId = redemptionId;
		this.pointsToRedeem = pointsToRedeem;
		this.creditAmount = creditAmount;
		this.rewardsMethod = rewardsMethod;
		this.transactionDesc = transactionDesc;
		this.rewardsType = rewardsType;
	}

	public String getTransactionRefNum() {
		return transactionRefNum;
	}

	public String getPartial() {
		return partial;
	}

	public int getRedemptionId() {
		return redemptionId;
	}

	public String getPointsToRedeem() {
		return pointsToRedeem;
	}

	public String getCreditAmount() {
		return creditAmount;
	}

	public String getRewardsMethod() {
		return rewardsMethod;
	}

	public String getTransactionDesc() {
		return transactionDesc;
	}

	public String getRewardsType() {
		return rewardsType;
	}
}
