/*
 * Builds the denomination picker by passing a new instance, the selected denomination and the
 * available denominations to the parent's withOptions.
 */
package support;

import com.selralin.rewards.AppleRewardsOptionsFragment;
import com.selralin.services.model.rewards.RewardGiftCardResult;

/**
 * Chooses the gift card's denomination.
 */
public class AppleRewardsDenominationFragment extends AppleRewardsOptionsFragment {

    public static AppleRewardsDenominationFragment getInstance(RewardGiftCardResult result) {
        // The selected value may be null, but the options list is never null; it is empty when the
        // result lists none.
        return withOptions(new AppleRewardsDenominationFragment(), SelectedDenominationLookup.lookup(0, result),
                DenominationOptionsLookup.lookup(0, result));
    }
}
