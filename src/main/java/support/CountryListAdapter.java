/*
 * Shows country names in the list_item_country row layout and keeps the same list in the public
 * items field.
 */
package support;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selralin.R;

import java.util.List;

/**
 * The rows of the country list: one name each.
 */
public class CountryListAdapter extends ArrayAdapter<String> {

    public List<String> items;

    public CountryListAdapter(Context context, List<String> items) {
        super(context, R.layout.list_item_country, items);
        this.items = items;
    }
}
