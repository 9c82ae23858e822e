/*
 * Collects the new login's credentials. validateAllFields runs every check so that all bad fields
 * are marked at once, then caches the values for the register or re-register service the activity
 * calls next. The security code row stays hidden until showSecurityCode runs, which the activity
 * does when the identity reply calls for a re-registration.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;

/**
 * Step 2: the user name and password of the new login; for a re-registration also the card's
 * security code.
 */
public class RegistrationCreateCredentialsFragment extends RegistrationBaseFragment {

	/**
	 * Kept on the fragment rather than the view, so onCreateView keeps the code row shown when the
	 * view is rebuilt after going back.
	 */
	private boolean askSecurityCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_create_credentials, container, false);
		view.findViewById(R.id.ll_security_code).setVisibility(askSecurityCode ? View.VISIBLE : View.GONE);
		return view;
	}

	public void showSecurityCode() {
		askSecurityCode = true;
		// Needs the view, so call it only while this step has one.
		getView().findViewById(R.id.ll_security_code).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean validateAllFields() {
		formErrors.clear();
		String userName = textOf(R.id.et_user_name);
		String password = textOf(R.id.et_password);
		// 6 to 20 ASCII letters or digits; "user01" passes, while "user.01" and "user1" fail. The
		// non-short-circuit &= below makes every later check run, so every field gets marked.
		boolean valid = check(userName.matches("[A-Za-z0-9]{6,20}"), R.id.et_user_name,
				R.string.reg_error_user_name, "USER NAME");
		// 8 to 32 characters with at least one letter and one digit, and not equal to the user
		// name ignoring case. For example, "password" fails for having no digit.
		valid &= check(password.matches("(?=.*[A-Za-z])(?=.*[0-9]).{8,32}") && !password.equalsIgnoreCase(userName),
				R.id.et_password, R.string.reg_error_password, "PASSWORD");
		valid &= check(password.equals(textOf(R.id.et_confirm_password)), R.id.et_confirm_password,
				R.string.reg_error_confirm_password, "CONFIRM PASSWORD");
		if (askSecurityCode) {
			// Exactly three digits, checked only when the row is shown.
			valid &= check(textOf(R.id.et_security_code).matches("[0-9]{3}"), R.id.et_security_code,
					R.string.reg_error_security_code, "SECURITY CODE");
		}
		if (!valid) {
			AnalyticsManager.getInstance().trackRegCreateCredentialsScreenFormErrors(formErrorList());
			return false;
		}
		RegistrationDataManager data = getDataManager();
		data.addToRegistrationCache(RegistrationKey.USER_NAME, userName);
		data.addToRegistrationCache(RegistrationKey.PASSWORD, password);
		// Stored as null when no code was asked for, replacing any earlier value.
		data.addToRegistrationCache(RegistrationKey.CVV, askSecurityCode ? textOf(R.id.et_security_code) : null);
		return true;
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegCreateCredentialLoad();
	}
}
