/*
 * Shared base for the registration steps. A subclass reads fields with textOf and runs each rule
 * through check, which sets or clears the field's error and records the field name. The subclass
 * then sends formErrorList to analytics. Service callbacks show and dismiss the progress spinner,
 * and failures go to the hosting RegistrationMainActivity, which every step requires as its
 * activity.
 */
package com.selralin.registration;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.UrlManager;
import com.selralin.ui.DialogManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A registration step: its fields, their checks, and the services it calls itself.
 */
public abstract class RegistrationBaseFragment extends Fragment implements IRegistrationFragments,
		BarclayServiceListener {

	// names of the fields the last check refused, for the form error analytics
	protected final List<String> formErrors = new ArrayList<String>();

	protected RegistrationDataManager getDataManager() {
		// All steps share the one manager owned by the activity. The cast fails under any other
		// host.
		return ((RegistrationMainActivity) getActivity()).getRegistrationDataManager();
	}

	protected String textOf(int id) {
		// Trimmed, so leading and trailing spaces never count toward a pattern or length check.
		// Needs getView, so call it only once the view exists.
		return ((TextView) getView().findViewById(id)).getText().toString().trim();
	}

	/**
	 * Marks the field with the message when the check fails; returns the check.
	 */
	protected boolean check(boolean valid, int id, int message, String name) {
		TextView field = (TextView) getView().findViewById(id);
		// Setting null clears an earlier error, so a field corrected on a later attempt loses its
		// mark.
		field.setError(valid ? null : getString(message));
		if (!valid) {
			// Names are only added here. Each validateAllFields clears formErrors first, so names
			// from earlier attempts are not sent again.
			formErrors.add(name);
		}
		return valid;
	}

	/**
	 * Shows the security image, fetched from the security images URL.
	 */
	protected void loadImage(String image, ImageView view) {
		// The placeholder shows until Picasso has loaded the image from the resolved URL.
		Picasso.with(getActivity()).load(UrlManager.getInstance().getImageUrlString(image))
				.placeholder(R.drawable.placeholder).into(view);
	}

	protected String formErrorList() {
		StringBuilder list = new StringBuilder();
		for (String name : formErrors) {
			// Joined by commas with no spaces; for example USER NAME then PASSWORD gives "USER
			// NAME,PASSWORD".
			list.append(list.length() > 0 ? "," : "").append(name);
		}
		return list.toString();
	}

	@Override
	public void serviceRequestStarted() {
		DialogManager.getInstance().showProgressSpinner(getActivity());
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		DialogManager.getInstance().dismissProgressSpinner();
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		((RegistrationMainActivity) getActivity()).serviceRequestFailed(e);
	}
}
