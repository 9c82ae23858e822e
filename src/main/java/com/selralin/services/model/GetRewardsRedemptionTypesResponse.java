/*
 * Holds the RewardItem entries, one per redemption type, beside the inherited status. The list is
 * null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * The redemption types a card offers (GET_REWARDS_REDEMPTION_TYPES).
 */
public class GetRewardsRedemptionTypesResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<RewardItem> rewardItem;

	public List<RewardItem> getRewardItem() {
		return rewardItem;
	}

	public void setRewardItem(List<RewardItem> rewardItem) {
		this.rewardItem = rewardItem;
	}
}
