/*
 * Forwards each back-button click, with the clicked view, to the country picker fragment it was
 * built with; it keeps no other state.
 */
package common;

import android.view.View;

import com.selralin.kyc.KYCSelectCountryFragment;

/**
 * The picker's back button.
 */
public class BackButtonClickListener implements View.OnClickListener {

	private final KYCSelectCountryFragment fragment;

	public BackButtonClickListener(KYCSelectCountryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onBackButtonClick(v);
	}
}
