/*
 * When several codes share the prefix, the order of getSelectedAttributes decides the result; with
 * codes colorA then colorB and attributeCd "COLOR", colorA is returned.
 */
package support;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

/**
 * Finds the selected value of a gift card attribute: the first selected attribute whose code
 * begins with the given code, ignoring case; null when there is none.
 */
public class SelectedAttributeLookup {

    public static RewardValue lookup(int lookupId, RewardGiftCardResult result, String attributeCd) {
        for (RewardValue selected : result.getSelectedAttributes()) {
            // Every selected code and attributeCd must be non-null for these calls.
            if (selected.getCode().toLowerCase().startsWith(attributeCd.toLowerCase())) {
                return selected;
            }
        }
        return null;
    }
}
