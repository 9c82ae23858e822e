/*
 * After each edit, rebuilds the list from the activity's full countryNames, keeping names that
 * contain the trimmed search text regardless of case, and installs a fresh adapter holding those
 * matches.
 */
package support;

import android.text.Editable;
import android.text.TextWatcher;

import com.selralin.countrylist.CountryListMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the countries whose name holds the text typed in the search field.
 */
public class SearchTextWatcher implements TextWatcher {

    private final CountryListMainActivity activity;

    public SearchTextWatcher(CountryListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Locale.US keeps lowercasing the same whatever the device locale; for example "  FRA "
        // becomes "fra" and matches France.
        String key = s.toString().trim().toLowerCase(Locale.US);
        List<String> matches = new ArrayList<String>();
        // Always scans the full list, never the previous matches, so deleting text widens the
        // results again; an empty key matches every name.
        for (String name : activity.countryNames) {
            if (name.toLowerCase(Locale.US).contains(key)) {
                matches.add(name);
            }
        }
        activity.adapter = new CountryListAdapter(activity, matches);
        activity.listView.setAdapter(activity.adapter);
    }
}
