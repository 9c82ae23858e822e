/*
 * Base of the new-notification steps. withNotification stores the notification in a fragment's
 * arguments, onCreate reads it back into mNotification, and showStep hands the same object to the
 * next step. Because the notification lives in the arguments, a step that the system rebuilds gets
 * it again.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selralin.services.model.TravelNotification;
import com.selralin.ui.BarclayCardBaseFragment;

/**
 * A step of a new travel notification. The notification being built goes from step to step in
 * the arguments.
 */
public abstract class TravelStepFragment extends BarclayCardBaseFragment {

	private static final String ARG_NOTIFICATION = "TRAVEL_NOTIFICATION";

	protected TravelNotification mNotification;

	/**
	 * Package-private so MyTravelFragment can start the first step. Every step must be created
	 * through here or through showStep, because onCreate reads from getArguments.
	 */
	static Fragment withNotification(Fragment step, TravelNotification notification) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_NOTIFICATION, notification);
		step.setArguments(args);
		return step;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNotification = (TravelNotification) getArguments().getSerializable(ARG_NOTIFICATION);
	}

	/**
	 * Shows the next step with the notification built so far.
	 */
	protected void showStep(Fragment step) {
		getMainActivity().pushFragment(withNotification(step, mNotification));
	}
}
