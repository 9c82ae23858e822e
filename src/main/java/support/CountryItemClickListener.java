/*
 * Turns a tap on a country row into the activity's result: it reads the tapped name, looks up its
 * code in countryCodes, returns both with RESULT_OK and finishes.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selralin.countrylist.CountryListMainActivity;

/**
 * A tapped country is the result of the screen: its name and its code.
 */
public class CountryItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Extra keys under which the caller reads back the chosen name and code.
     */
    public static final String COUNTRY_NAME = "countryName";
    public static final String COUNTRY_CODE = "countryCode";

    private final CountryListMainActivity activity;

    public CountryItemClickListener(CountryListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the name from the current adapter, not from countryNames, so after a search
        // narrows the list the position still maps to the row shown.
        String name = (String) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra(COUNTRY_NAME, name);
        data.putExtra(COUNTRY_CODE, activity.countryCodes.get(name));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
