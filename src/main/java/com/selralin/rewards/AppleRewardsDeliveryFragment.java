/*
 * Opens the option list for the result's second selected attribute, looking up its choices in the
 * attribute options by that attribute's code. The result must hold at least two selected
 * attributes.
 */
package com.selralin.rewards;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

/**
 * Chooses how the gift card is delivered, the second of the result's attributes.
 */
public class AppleRewardsDeliveryFragment extends AppleRewardsOptionsFragment {

	public static AppleRewardsDeliveryFragment getInstance(RewardGiftCardResult result) {
		RewardValue delivery = result.getSelectedAttributes().get(1);
		return withOptions(new AppleRewardsDeliveryFragment(), delivery, result.getAttributeOptions().get(delivery.getCode()));
	}
}
