/*
 * Carries the list of placed orders and a replenish points value beside the inherited status. Both
 * are null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * The orders a redemption placed (REDEEM_REWARDS).
 */
public class RedeemRewardsResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, not a number, so a reader must parse it for any arithmetic.
	 */
	private String replenishPoints;
	private List<RewardsOrderList> rewardsOrderList;

	public String getReplenishPoints() {
		return replenishPoints;
	}

	public void setReplenishPoints(String replenishPoints) {
		this.replenishPoints = replenishPoints;
	}

	public List<RewardsOrderList> getRewardsOrderList() {
		return rewardsOrderList;
	}

	public void setRewardsOrderList(List<RewardsOrderList> rewardsOrderList) {
		this.rewardsOrderList = rewardsOrderList;
	}
}
