/*
 * Loads the destination list from the server on every resume and shows it as a multiple-choice
 * list. Next collects the checked rows into the notification and shows the date step.
 * retryServiceCall is the one place the list request is made, used both by onResume and by
 * retries.
 */
package com.selralin.travel;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetDestinationsListService;
import com.selralin.services.model.Destination;
import com.selralin.services.model.DestinationsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2 of a new travel notification: the destinations, picked from the server's list.
 */
public class TravelWhereFragment extends TravelStepFragment {

	private ListView mList;
	private ArrayAdapter<Destination> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_travel_where, null);
		mList = (ListView) rootView.findViewById(android.R.id.list);
		mAdapter = new ArrayAdapter<Destination>(getActivity(), android.R.layout.simple_list_item_multiple_choice);
		mList.setAdapter(mAdapter);

		rootView.findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Destination> destinations = new ArrayList<Destination>();
				// Positions that were never checked read as false.
				SparseBooleanArray checked = mList.getCheckedItemPositions();
				// Walking the adapter in order keeps the list's order. For example, checking row 3
				// and then row 1 stores row 1 first and row 3 second.
				for (int i = 0; i < mAdapter.getCount(); i++) {
					if (checked.get(i)) {
						destinations.add(mAdapter.getItem(i));
					}
				}
				// Replaces any destinations set earlier. Nothing here requires a choice, so with
				// nothing checked an empty list is stored.
				mNotification.setDestinations(destinations);
				showStep(new TravelWhenFragment());
			}
		});
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackTravelWhere();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is requested again on every resume, not only the first time.
		retryServiceCall();
	}

	@Override
	protected void retryServiceCall() {
		GetDestinationsListService.getDestinationsList(true, this);
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		if (obj instanceof DestinationsListResponse) {
			// Each response replaces the whole list.
			mAdapter.clear();
			mAdapter.addAll(((DestinationsListResponse) obj).getDestinations());
		}
	}
}
