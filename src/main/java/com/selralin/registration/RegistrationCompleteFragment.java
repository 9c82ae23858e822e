/*
 * The last step. Each time the activity shows it, onFragmentDisplay fills the message with the
 * cached user name and records completion, plus the statement choice made in the email step.
 * validateAllFields always passes, so the activity's next button goes straight to finishing.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;

/**
 * Step 7: registration is done; the user goes on to log in with the new user name.
 */
public class RegistrationCompleteFragment extends RegistrationBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.registration_complete, container, false);
	}

	@Override
	public void onFragmentDisplay() {
		RegistrationDataManager data = getDataManager();
		((TextView) getView().findViewById(R.id.tv_complete_message)).setText(
				getString(R.string.reg_complete_message, data.getFromRegistrationCache(RegistrationKey.USER_NAME)));
		AnalyticsManager.getInstance().trackRegEnrollComplete();
		// The email step caches the flag as "true" or "false". A missing value parses as false and
		// is tracked as the US mail choice.
		if (Boolean.parseBoolean(data.getFromRegistrationCache(RegistrationKey.ENROLL_IN_PAPERLESS))) {
			AnalyticsManager.getInstance().trackRegEmailPaperlessOptIn();
		} else {
			AnalyticsManager.getInstance().trackRegEmailUsMailOptIn();
		}
	}

	@Override
	public boolean validateAllFields() {
		// Nothing to check; the activity finishes on next from this step.
		return true;
	}
}
