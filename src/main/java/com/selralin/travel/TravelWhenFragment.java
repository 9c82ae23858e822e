/*
 * When Next is pressed, reads the two date pickers and refuses a return date earlier than the
 * departure with a dialog. Otherwise it stores both dates on the notification as strings and shows
 * the review step.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.DialogManager;
import com.selralin.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Step 3 of a new travel notification: the departure and return dates. A return before the
 * departure is refused.
 */
public class TravelWhenFragment extends TravelStepFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_travel_when, null);
		final DatePicker departure = (DatePicker) rootView.findViewById(R.id.dp_departure);
		final DatePicker back = (DatePicker) rootView.findViewById(R.id.dp_return);

		rootView.findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date departureDate = dateOf(departure);
				Date returnDate = dateOf(back);
				// before is strict, so a return on the departure day passes. For example,
				// departing and returning on the same date gives equal times and no dialog.
				if (returnDate.before(departureDate)) {
					DialogManager.getInstance().setupSingleButtonDismissDialog(null,
							getString(R.string.travel_return_before_departure), getActivity(), getString(R.string.travel_ok));
					return;
				}
				// The notification holds dates as strings formatted by
				// CalendarUtils.stringFromDate, not as Date objects.
				mNotification.setDepartureDate(CalendarUtils.stringFromDate(departureDate));
				mNotification.setReturnDate(CalendarUtils.stringFromDate(returnDate));
				showStep(new TravelReviewFragment());
			}
		});
		return rootView;
	}

	private static Date dateOf(DatePicker picker) {
		Calendar calendar = Calendar.getInstance();
		// Clearing zeroes the time fields, so two picks of the same day compare equal; without it,
		// each Calendar would carry the current time of its own call.
		calendar.clear();
		// DatePicker's month is zero-based, which is what Calendar.set expects, so it is passed
		// through unchanged.
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		return calendar.getTime();
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackTravelWhen();
	}
}
