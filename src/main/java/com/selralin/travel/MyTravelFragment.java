/*
 * Shows the current account's travel notifications in a two-line list and lets the user cancel one
 * or start a new one. Each resume asks the eligibility service first, and its response, arriving
 * in serviceRequestCompleted, either shows the server's not-eligible message or starts the find
 * call. The find response fills the adapter and reveals the add button. A cancel confirmed in the
 * dialog calls the cancel service, and that response starts the find call again, so every change
 * ends with a fresh list. Every call uses the application's current index number and passes this
 * fragment as the listener.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.CancelTravelNotificationService;
import com.selralin.services.helpers.FindTravelNotificationsService;
import com.selralin.services.helpers.TravelNotificationEligibillityService;
import com.selralin.services.model.BarclayServiceResult;
import com.selralin.services.model.CancelTravelNotificationResponse;
import com.selralin.services.model.FindTravelNotificationsResponse;
import com.selralin.services.model.IsTravelNotificationEligibleResponse;
import com.selralin.services.model.TravelNotification;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.NavigationMenuSection;
import com.selralin.utils.StringUtils;

import java.util.List;

/**
 * My travel: the account's travel notifications, once the account is found eligible. A tap on one
 * offers to cancel it; the add button starts a new one (where, when, review, complete).
 */
public class MyTravelFragment extends BarclayCardBaseFragment {

	/**
	 * One text view serves both the not-eligible description and the no-notifications text.
	 */
	private TextView mMessage;
	/**
	 * Made visible only once a list has loaded; nothing here hides it again.
	 */
	private View mAddButton;
	private ArrayAdapter<TravelNotification> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_my_travel, null);
		mMessage = (TextView) rootView.findViewById(R.id.tv_travelMessage);
		mAddButton = rootView.findViewById(R.id.b_addTravelNotification);

		// Rows use the platform's two-line layout, with text1 as the view the adapter itself would
		// fill.
		mAdapter = new ArrayAdapter<TravelNotification>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView fills text1 from the item's toString; both lines are overwritten
				// right after, so that text is never seen.
				View row = super.getView(position, convertView, parent);
				// The first line shows the destinations joined by commas and the second shows the
				// departure and return date strings through travel_dates.
				TravelNotification notification = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(
						StringUtils.formatDestinationsCommaSeperated(notification.getDestinations()));
				((TextView) row.findViewById(android.R.id.text2)).setText(
						getString(R.string.travel_dates, notification.getDepartureDate(), notification.getReturnDate()));
				return row;
			}
		};
		ListView list = (ListView) rootView.findViewById(android.R.id.list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight to the adapter item, because no header rows are added
				// to this list.
				confirmCancel(mAdapter.getItem(position));
			}
		});

		mAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackTravelStart();
				// Starts the steps with an empty notification; each step adds its part and passes
				// the same object on in the arguments.
				getMainActivity().pushFragment(
						TravelStepFragment.withNotification(new TravelWhereFragment(), new TravelNotification()));
			}
		});
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackMyTravelPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the steps or the complete screen reloads the
		// list.
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.TRAVEL_NOTIFICATION);
		checkEligibility();
	}

	@Override
	protected void retryServiceCall() {
		// A retry starts again from the eligibility check, not from the find call.
		checkEligibility();
	}

	/**
	 * Checks the account's eligibility, which then loads the list.
	 */
	private void checkEligibility() {
		TravelNotificationEligibillityService.getTravelNotificationEligibility(
				BarclayCardApplication.getApplication().getCurrentIndexNumber(), true, this);
	}

	private void confirmCancel(final TravelNotification notification) {
		AnalyticsManager.getInstance().trackCancelTravelPage();
		// Built the same way as a row's second line, so the dialog names the dates exactly as the
		// list shows them.
		String dates = getString(R.string.travel_dates, notification.getDepartureDate(), notification.getReturnDate());
		DialogManager.getInstance().setupTwoButtonDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the cancel call starts.
				DialogManager.getInstance().closeDialog();
				CancelTravelNotificationService.cancelTravelNotification(
						BarclayCardApplication.getApplication().getCurrentIndexNumber(),
						CancelTravelNotificationService.getParameters(notification.getTravelNotificationId()),
						true, MyTravelFragment.this);
			}
		}, getString(R.string.travel_cancel_title),
				getString(R.string.travel_cancel_message,
						StringUtils.formatDestinationsCommaSeperated(notification.getDestinations()), dates),
				getActivity(), getString(R.string.travel_cancel_yes), getString(R.string.travel_cancel_no));
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// The index is read when the response arrives, and the follow-up calls use it.
		int indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();

		if (obj instanceof IsTravelNotificationEligibleResponse) {
			BarclayServiceResult.StatusInfo status = ((IsTravelNotificationEligibleResponse) obj).getStatusInfo();
			// Only the not-eligible code stops here; any other code, including a null one (the
			// constant's equals returns false), goes on to load the list.
			if (TravelNotificationEligibillityService.TRAVEL_NOTIFICATION_NOT_ELIGIBLE.equals(status.getStatusCode())) {
				// When the account is not eligible, the list and the add button are left as they
				// were.
				mMessage.setText(status.getStatusDescription());
				mMessage.setVisibility(View.VISIBLE);
			} else {
				FindTravelNotificationsService.findTravelNotifications(indexNumber, true, this);
			}
		} else if (obj instanceof FindTravelNotificationsResponse) {
			List<TravelNotification> notifications = ((FindTravelNotificationsResponse) obj).getTravelNotifications();
			// Clearing and then adding replaces the whole list rather than merging it with the old
			// rows.
			mAdapter.clear();
			mAdapter.addAll(notifications);
			// The text is set even when it will be hidden. For example, with two notifications the
			// message is hidden, and with none the travel_none text shows.
			mMessage.setText(R.string.travel_none);
			mMessage.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
			mAddButton.setVisibility(View.VISIBLE);
		} else if (obj instanceof CancelTravelNotificationResponse) {
			// The list is fetched again, so it shows what the server now holds.
			FindTravelNotificationsService.findTravelNotifications(indexNumber, true, this);
		}
	}
}
