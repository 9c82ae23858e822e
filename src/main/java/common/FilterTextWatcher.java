/*
 * Filters the country picker's list again on every keystroke, handing the current text to the
 * filter of the fragment's data adapter; the other two hooks do nothing.
 */
package common;

import android.text.Editable;
import android.text.TextWatcher;

import com.selralin.kyc.KYCSelectCountryFragment;

/**
 * Filters the picker's list by the text typed in its filter field.
 */
public class FilterTextWatcher implements TextWatcher {

	private final KYCSelectCountryFragment fragment;

	public FilterTextWatcher(KYCSelectCountryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filter.filter runs asynchronously, so the list updates shortly after the keystroke
		// rather than during it.
		KYCSelectCountryFragment.getDataAdapter(fragment).getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
