/*
 * Walks the selected attributes in order and returns the first whose code equals the denomination
 * code, ignoring case; it returns null only after a full scan.
 */
package support;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

/**
 * Finds the selected denomination: the selected attribute with the result's denomination code.
 */
public class SelectedDenominationLookup {

    public static RewardValue lookup(int lookupId, RewardGiftCardResult result) {
        for (RewardValue selected : result.getSelectedAttributes()) {
            if (selected.getCode().equalsIgnoreCase(result.getDenominationCd())) {
                return selected;
            }
        }
        return null;
    }
}
