/*
 * Lets the user pick a payment date. newInstance stores the payment and the three bounding dates
 * in fields. onCreateView hands them, with the payment's current date, to the calendar, and a tap
 * on a day writes that day into the shared Payment object before this fragment is popped off its
 * container. Both month buttons share one listener that steps the calendar and refreshes the
 * title. Analytics record the page on every resume and each selection.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.calendar.CalendarView;
import com.selralin.utils.CalendarUtils;

import java.util.Date;

/**
 * Picks the payment date on a calendar bounded by the first and last available payment dates;
 * the chosen day goes into the payment and the screen closes.
 */
public class PaymentDateFragment extends PaymentContainerItemFragment {

	/**
	 * The payment being scheduled. A selection changes this object in place, so anyone holding the
	 * same Payment sees the new date after the pop.
	 */
	private Payment mPayment;
	private Date mFirstDate;
	private Date mLastDate;
	private Date mDueDate;

	public static PaymentDateFragment newInstance(Payment payment, Date firstDate, Date lastDate, Date dueDate) {
		PaymentDateFragment fragment = new PaymentDateFragment();
		fragment.mPayment = payment;
		fragment.mFirstDate = firstDate;
		fragment.mLastDate = lastDate;
		fragment.mDueDate = dueDate;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_payment_date, null);
		final TextView monthTitle = (TextView) view.findViewById(R.id.tv_monthTitle);
		final CalendarView calendar = (CalendarView) view.findViewById(R.id.cv_paymentCalendar);
		// The payment's current date goes in last, after the first, last and due dates. How the
		// calendar uses each of them is up to CalendarView.
		calendar.setDates(mFirstDate, mLastDate, mDueDate, mPayment.getDate());
		monthTitle.setText(CalendarUtils.formatMonthYear(calendar.getMonth()));
		calendar.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				AnalyticsManager.getInstance().trackCalendarSelected();
				// The date is set before popFragment, so the screen underneath already finds the
				// updated payment when it comes back.
				mPayment.setDate(date);
				getContainerFragment().popFragment();
			}
		});
		View.OnClickListener monthListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both buttons: the next button's id steps by +1, and any
				// other view, here only the previous button, steps by -1.
				calendar.addMonths(v.getId() == R.id.b_nextMonth ? 1 : -1);
				// The title is read back from the calendar after the step, so it shows whatever
				// month addMonths settled on.
				monthTitle.setText(CalendarUtils.formatMonthYear(calendar.getMonth()));
			}
		};
		view.findViewById(R.id.b_previousMonth).setOnClickListener(monthListener);
		view.findViewById(R.id.b_nextMonth).setOnClickListener(monthListener);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackScheduleDatePage();
	}
}
