/*
 * Chains two lookups: it finds the selected value whose code starts with attributeCd, then uses
 * that value's code as the key into the result's attribute options map.
 */
package support;

import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the options of the attribute SelectedAttributeLookup finds for the code; none when
 * there is no such attribute.
 */
public class AttributeOptionsLookup {

    public static List<RewardValue> lookup(int lookupId, RewardGiftCardResult result, String attributeCd) {
        RewardValue selected = SelectedAttributeLookup.lookup(lookupId, result, attributeCd);
        List<RewardValue> options = selected == null ? null : result.getAttributeOptions().get(selected.getCode());
        // An empty list, never null, comes back both when nothing is selected and when the map
        // lacks the code.
        return options == null ? new ArrayList<RewardValue>() : options;
    }
}
