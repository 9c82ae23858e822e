/*
 * Collects the email address, its confirmation and the paperless choice. Picking paperless shows
 * an explanatory dialog. validateAllFields caches the address and the choice, as "true" or
 * "false", for the review and complete steps.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;
import com.selralin.ui.DialogManager;
import com.selralin.utils.StringUtils;

/**
 * Step 5: the email address, and whether statements come by email (paperless) or by US mail.
 */
public class RegistrationEmailFragment extends RegistrationBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_email, container, false);
		((RadioGroup) view.findViewById(R.id.rg_paperless)).setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The dialog only shows while the fragment is resumed. Checks changed at
						// any other time pass silently.
						if (checkedId == R.id.rb_paperless_yes && isResumed()) {
							AnalyticsManager.getInstance().trackRegPaperlessPopup();
							DialogManager.getInstance().setupSingleButtonDismissDialog(
									getString(R.string.reg_paperless_title), getString(R.string.reg_paperless_info),
									getActivity(), getString(R.string.reg_ok));
						}
					}
				});
		return view;
	}

	@Override
	public boolean validateAllFields() {
		formErrors.clear();
		String email = textOf(R.id.et_email);
		// -1 when no button is checked.
		int paperless = ((RadioGroup) getView().findViewById(R.id.rg_paperless)).getCheckedRadioButtonId();
		boolean valid = check(StringUtils.isEmailValid(email), R.id.et_email, R.string.reg_error_email, "EMAIL");
		// The confirmation is compared ignoring case, so addresses that differ only in letter case
		// match.
		valid &= check(email.equalsIgnoreCase(textOf(R.id.et_confirm_email)), R.id.et_confirm_email,
				R.string.reg_error_confirm_email, "CONFIRM EMAIL");
		// The error is put on the "no" button because the group itself is not a TextView. Making a
		// choice is required.
		valid &= check(paperless != -1, R.id.rb_paperless_no, R.string.reg_error_paperless, "PAPERLESS");
		if (valid) {
			getDataManager().addToRegistrationCache(RegistrationKey.USER_EMAIL, email);
			// Cached as the text of a boolean; anything other than the yes button is stored as
			// "false".
			getDataManager().addToRegistrationCache(RegistrationKey.ENROLL_IN_PAPERLESS,
					String.valueOf(paperless == R.id.rb_paperless_yes));
		}
		return valid;
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegEmailSetupLoad();
	}
}
