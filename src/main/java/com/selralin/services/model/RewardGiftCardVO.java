/*
 * Groups gift card choices under one attribute code: attributeCd names the attribute, and each
 * RewardGiftCardValues entry is one value for it. Fields are returned as set.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The gift cards an APS rewards card can redeem for, under one account attribute.
 */
public class RewardGiftCardVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a string, with no allowed values checked here.
	 */
	private String attributeCd;
	private List<RewardGiftCardValues> rewardGiftCardValues;

	public String getAttributeCd() {
		return attributeCd;
	}

	public void setAttributeCd(String attributeCd) {
		this.attributeCd = attributeCd;
	}

	public List<RewardGiftCardValues> getRewardGiftCardValues() {
		return rewardGiftCardValues;
	}

	public void setRewardGiftCardValues(List<RewardGiftCardValues> rewardGiftCardValues) {
		this.rewardGiftCardValues = rewardGiftCardValues;
	}
}
