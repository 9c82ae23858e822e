/*
 * Sends each click of the clear-filter button, with its view, to the country picker fragment given
 * at construction; it holds nothing else.
 */
package common;

import android.view.View;

import com.selralin.kyc.KYCSelectCountryFragment;

/**
 * The picker's button that clears the filter text.
 */
public class ClearFilterClickListener implements View.OnClickListener {

	private final KYCSelectCountryFragment fragment;

	public ClearFilterClickListener(KYCSelectCountryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onClearFilterClick(v);
	}
}
