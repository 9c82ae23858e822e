/*
 * Array adapter over country name strings; the caller chooses the row layout resource and supplies
 * the list of names.
 */
package common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the country picker: one name each.
 */
public class CountryAdapter extends ArrayAdapter<String> {

	public CountryAdapter(Context context, int resource, List<String> names) {
		super(context, resource, names);
	}
}
