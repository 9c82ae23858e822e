/*
 * One placed order as three strings: the amount, the points redeemed and the rewards method. The
 * numbers stay text, so a reader parses them for any arithmetic.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One placed order of a redemption.
 */
public class RewardsOrderList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String pointsRedeemed;
	private String rewardsMethod;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPointsRedeemed() {
		return pointsRedeemed;
	}

	public void setPointsRedeemed(String pointsRedeemed) {
		this.pointsRedeemed = pointsRedeemed;
	}

	public String getRewardsMethod() {
		return rewardsMethod;
	}

	public void setRewardsMethod(String rewardsMethod) {
		this.rewardsMethod = rewardsMethod;
	}
}
