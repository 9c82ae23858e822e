/*
 * Shows the notification the earlier steps built and, on submit, writes it to JSON with Jackson
 * and sends it through the create service. The create response comes back to
 * serviceRequestCompleted, which pushes TravelCompleteFragment with that response.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.CreateTravelNotificationService;
import com.selralin.services.model.CreateTravelNotificationResponse;
import com.selralin.utils.StringUtils;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Step 4 of a new travel notification: where and when, and the button that sends it.
 */
public class TravelReviewFragment extends TravelStepFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_travel_review, null);
		((TextView) rootView.findViewById(R.id.tv_destinations)).setText(
				StringUtils.formatDestinationsCommaSeperated(mNotification.getDestinations()));
		((TextView) rootView.findViewById(R.id.tv_travelDates)).setText(
				getString(R.string.travel_dates, mNotification.getDepartureDate(), mNotification.getReturnDate()));

		rootView.findViewById(R.id.b_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String json = null;
				try {
					// Jackson writes the notification's bean properties, among them the
					// destinations and the two date strings set by the earlier steps.
					json = new ObjectMapper().writeValueAsString(mNotification);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The JSON is wrapped by getJsonData and sent for the current index number, with
				// this fragment receiving the response.
				CreateTravelNotificationService.createTravelNotification(
						BarclayCardApplication.getApplication().getCurrentIndexNumber(),
						CreateTravelNotificationService.getJsonData(json), true, TravelReviewFragment.this);
			}
		});
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackTravelReview();
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// Only a create response moves on to the complete screen; anything else gets only the base
		// handling.
		if (obj instanceof CreateTravelNotificationResponse) {
			getMainActivity().pushFragment(TravelCompleteFragment.newInstance((CreateTravelNotificationResponse) obj));
		}
	}
}
