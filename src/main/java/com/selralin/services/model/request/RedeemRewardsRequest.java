/*
 * Wraps the caller's reward item list by reference; it is set once in the constructor and cannot
 * be replaced.
 */
package com.selralin.services.model.request;

import java.util.List;

/**
 * The body of REDEEM_REWARDS: the cart's orders grouped by redemption type.
 */
public class RedeemRewardsRequest {

	private List<RewardItem> rewardItem;

	public RedeemRewardsRequest(List<RewardItem> rewardItem) {
		this.rewardItem = rewardItem;
	}

	public List<RewardItem> getRewardItem() {
		return rewardItem;
	}
}
