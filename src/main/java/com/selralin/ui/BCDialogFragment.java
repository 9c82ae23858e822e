/*
 * Dialog fragment base that acts as its own service listener: a started request shows the shared
 * DialogManager spinner, and a completed or failed one dismisses it. A subclass that overrides
 * these callbacks needs to call super for the spinner to close.
 */
package com.selralin.ui;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.InputMethodManager;

import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;

/**
 * Base of the app's dialog fragments: the spinner runs while their service calls do.
 */
public class BCDialogFragment extends DialogFragment implements BarclayServiceListener {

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
		DialogManager.getInstance().dismissProgressSpinner();
	}

	public void hideKeyboard() {
		// With no activity, no dialog, or no focused view in the dialog, there is no keyboard to
		// hide, so the method returns quietly.
		if (getActivity() == null || getDialog() == null || getDialog().getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the view focused inside the dialog, not one from the activity's
		// window.
		imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
	}
}
