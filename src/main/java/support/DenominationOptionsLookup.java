/*
 * Uses the result's denomination code as the key into its attribute options map and returns the
 * list found there.
 */
package support;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the denominations the card can be redeemed in; none when the result has no such list.
 */
public class DenominationOptionsLookup {

    public static List<RewardValue> lookup(int lookupId, RewardGiftCardResult result) {
        List<RewardValue> options = result.getAttributeOptions().get(result.getDenominationCd());
        // A missing or null entry yields a new empty list, so callers never receive null.
        return options == null ? new ArrayList<RewardValue>() : options;
    }
}
