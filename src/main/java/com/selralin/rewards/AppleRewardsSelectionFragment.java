/*
 * Opens the option list for the result's first selected attribute, with its options taken from the
 * result's attribute options under that attribute's code.
 */
package com.selralin.rewards;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

/**
 * Chooses the gift card type, the first of the result's attributes.
 */
public class AppleRewardsSelectionFragment extends AppleRewardsOptionsFragment {

	public static AppleRewardsSelectionFragment getInstance(RewardGiftCardResult result) {
		RewardValue cardType = result.getSelectedAttributes().get(0);
		return withOptions(new AppleRewardsSelectionFragment(), cardType, result.getAttributeOptions().get(cardType.getCode()));
	}
}
