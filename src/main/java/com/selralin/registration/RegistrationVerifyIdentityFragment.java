/*
 * Collects the identity fields of the first registration step and sends the user to the country
 * list to pick citizenship. All four values go into the registration cache once they pass
 * validation. The picked country's name and code live in fields, so a recreated view shows the
 * name again and validation can test the code.
 */
package com.selralin.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.countrylist.CountryListMainActivity;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;
import com.selralin.utils.StringUtils;

import support.CountryItemClickListener;

/**
 * Step 1: the card's account number, the holder's date of birth and SSN, and the country of
 * citizenship picked from the country list.
 */
public class RegistrationVerifyIdentityFragment extends RegistrationBaseFragment {

	/**
	 * Request code that marks results coming back from the country list.
	 */
	private static final int REQUEST_COUNTRY = 1;

	private String countryName;
	private String countryCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_verify_identity, container, false);
		Button country = (Button) view.findViewById(R.id.btn_country);
		if (countryName != null) {
			country.setText(countryName);
		}
		country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), CountryListMainActivity.class), REQUEST_COUNTRY);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other requests and cancelled picks leave the current country unchanged.
		if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK) {
			countryName = data.getStringExtra(CountryItemClickListener.COUNTRY_NAME);
			countryCode = data.getStringExtra(CountryItemClickListener.COUNTRY_CODE);
			Button country = (Button) getView().findViewById(R.id.btn_country);
			country.setText(countryName);
			// Clears any error left on the button by an earlier failed validation.
			country.setError(null);
		}
	}

	@Override
	public boolean validateAllFields() {
		formErrors.clear();
		String accountNumber = textOf(R.id.et_account_number);
		String dob = textOf(R.id.et_dob);
		String ssn = textOf(R.id.et_ssn);
		// Each check is joined with &=, so every field is checked and marked even after one fails.
		boolean valid = check(StringUtils.isValidCreditCardNumber(accountNumber), R.id.et_account_number,
				R.string.reg_error_account_number, "ACCOUNT NUMBER");
		valid &= check(StringUtils.isDOBValid(dob), R.id.et_dob, R.string.reg_error_dob, "DATE OF BIRTH");
		valid &= check(StringUtils.isSSN(ssn), R.id.et_ssn, R.string.reg_error_ssn, "SSN");
		valid &= check(countryCode != null, R.id.btn_country, R.string.reg_error_country, "COUNTRY");
		if (!valid) {
			// On failure the errors are tracked and nothing is written, so values cached earlier
			// stay as they were.
			AnalyticsManager.getInstance().trackRegIdentityScreenFormErrors(formErrorList());
			return false;
		}
		RegistrationDataManager data = getDataManager();
		data.addToRegistrationCache(RegistrationKey.ACCOUNT_NUMBER, accountNumber);
		data.addToRegistrationCache(RegistrationKey.DOB, dob);
		data.addToRegistrationCache(RegistrationKey.SSN, ssn);
		// Citizenship is stored as the country code, not the name shown on the button.
		data.addToRegistrationCache(RegistrationKey.COUNTRY_CITIZENSHIP, countryCode);
		return true;
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegIdentityScreenLoad();
	}
}
