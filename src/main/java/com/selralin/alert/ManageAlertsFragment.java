/*
 * Lists the alerts set for the selected card, one row per alert showing its email setting and,
 * where the alert has one, an amount. On each resume it reads the card index from the application
 * and asks GetConfiguredAlertsService for the alerts, with this fragment as the listener. The
 * answer fills the list and also stores the channel status in the application. Tapping a row opens
 * the details screen for that alert, with the same index.
 */
package com.selralin.alert;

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
import com.selralin.services.helpers.GetConfiguredAlertsService;
import com.selralin.services.model.AlertPreferenceType;
import com.selralin.services.model.ManageAlertsResponse;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection;

/**
 * Lists the current card's alerts; tapping one opens its details. The list is fetched on every
 * resume, so a saved change shows when the details screen closes.
 */
public class ManageAlertsFragment extends BarclayCardBaseFragment {

	private ListView alertsList;
	/**
	 * Saved on resume, so a retry and a tapped row use the card the list was fetched for, even if
	 * the application's index changes later.
	 */
	private int currIndexNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_manage_alerts, null);
		alertsList = (ListView) view.findViewById(R.id.lv_alerts);
		alertsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				AlertPreferenceType alert = (AlertPreferenceType) parent.getItemAtPosition(position);
				getMainActivity().pushFragment(ManageAlertsDetailsFragment.newInstance(alert, currIndexNumber));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.MANAGE_ALERTS);
		AnalyticsManager.getInstance().trackManageAlertsPage();
		currIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
		GetConfiguredAlertsService.getConfiguredAlerts(currIndexNumber, false, this);
	}

	@Override
	protected void retryServiceCall() {
		// The same request as in onResume, with the flag set to true and the saved index reused.
		GetConfiguredAlertsService.getConfiguredAlerts(currIndexNumber, true, this);
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// The activity check skips an answer that arrives after the fragment has left its
		// activity, since there would be no context to build the adapter.
		if (obj instanceof ManageAlertsResponse && getActivity() != null) {
			ManageAlertsResponse response = (ManageAlertsResponse) obj;
			// The details screen reads the channel status from the application.
			if (response.getChannelStatus() != null) {
				BarclayCardApplication.getApplication().setChannelStatus(response.getChannelStatus());
			}
			// A new adapter is set on every answer, which replaces all the rows with the latest
			// list.
			alertsList.setAdapter(new ArrayAdapter<AlertPreferenceType>(getActivity(), R.layout.v4_list_item_manage_alert, response.getAlerts()) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = convertView != null ? convertView
							: LayoutInflater.from(getContext()).inflate(R.layout.v4_list_item_manage_alert, parent, false);
					AlertPreferenceType alert = getItem(position);
					// Every row shows the primary email preference. The amount is added on a
					// second line of the same TextView only for alerts that have an extra
					// parameter.
					String setting = getString(R.string.alert_setting_email,
							getString(alert.getChannelPreferencePrimaryEmail().getDisplayStringId()));
					if (alert.hasExtraParameter()) {
						setting += "\n" + getString(R.string.alert_setting_amount, alert.getParameterValue());
					}
					((TextView) row.findViewById(R.id.tv_alertName)).setText(alert.getNameSentenseCase());
					((TextView) row.findViewById(R.id.tv_alertSetting)).setText(setting);
					return row;
				}
			});
		}
	}
}
