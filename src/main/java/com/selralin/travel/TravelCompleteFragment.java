/*
 * Final screen of the new-notification steps: it receives the create response through its
 * arguments, turns the response's status code into a message by scanning
 * TravelNotificationStatusEnum, and shows a fault reason when the response carries one. Done and
 * back both push a new MyTravelFragment, which reloads the list when it resumes.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.CreateTravelNotificationResponse;
import com.selralin.services.model.TravelNotificationFaultReasonCodeEnum;
import com.selralin.services.model.TravelNotificationStatusEnum;
import com.selralin.ui.BarclayCardBaseFragment;

/**
 * Step 5 of a new travel notification: the status the server gave the request, with the fault
 * reason of a failed one. Done and back return to the travel notifications.
 */
public class TravelCompleteFragment extends BarclayCardBaseFragment {

	private static final String ARG_RESPONSE = "CREATE_RESPONSE";

	/**
	 * The response goes into the arguments, so it comes back when the fragment is recreated.
	 */
	public static TravelCompleteFragment newInstance(CreateTravelNotificationResponse response) {
		TravelCompleteFragment fragment = new TravelCompleteFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_RESPONSE, response);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_travel_complete, null);
		CreateTravelNotificationResponse response = (CreateTravelNotificationResponse) getArguments().getSerializable(ARG_RESPONSE);

		String code = response.getStatusInfo().getStatusCode();
		for (TravelNotificationStatusEnum status : TravelNotificationStatusEnum.values()) {
			// Every enum value is checked. A code with no match leaves the status view as the
			// layout has it, and if several values matched, the last one would win.
			if (status.getCode().equals(code)) {
				((TextView) rootView.findViewById(R.id.tv_travelStatus)).setText(getString(R.string.travel_status, status.getMsg()));
			}
		}
		// The fault code is looked up by constant name with valueOf, so it must match a
		// TravelNotificationFaultReasonCodeEnum name exactly, case included; an unknown code
		// throws IllegalArgumentException.
		if (response.getFaultReasonCode() != null) {
			TextView fault = (TextView) rootView.findViewById(R.id.tv_travelFault);
			fault.setText(getString(R.string.travel_fault,
					TravelNotificationFaultReasonCodeEnum.valueOf(response.getFaultReasonCode()).getName()));
			fault.setVisibility(View.VISIBLE);
		}

		rootView.findViewById(R.id.b_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done takes the same path as the back key.
				handleBackPressed();
			}
		});
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackTravelComplete();
	}

	/**
	 * Returns to the travel notifications, which are in the stack below the steps.
	 */
	@Override
	public boolean handleBackPressed() {
		// Returning true tells the caller that back was handled here.
		getMainActivity().pushFragment(new MyTravelFragment());
		return true;
	}
}
