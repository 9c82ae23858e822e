/*
 * Shows the card partner's extras as a list of up to three rows, rebuilt each time the screen
 * resumes. The fragment requests the extras on every resume, and the answer arrives in
 * serviceRequestCompleted. That method stores the answer in the application object. It then shows
 * either the no-extras message or one row for each offer, phone number and store search term the
 * answer holds. A tapped row is dispatched by its type in openItem: a view intent, a dial intent
 * or the store locator screen.
 */
package com.selralin.extras;

import android.content.Intent;
import android.net.Uri;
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
import com.selralin.services.helpers.GetPartnerExtrasService;
import com.selralin.services.model.PartnerExtrasResult;
import com.selralin.services.model.PartnerExtrasVO;
import com.selralin.storefront.StorefrontActivity;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection;

import java.util.Arrays;

/**
 * The card partner's extras: an offer that opens outside the app, a call to the partner and a
 * map of the partner's stores nearby.
 */
public class ExtrasFragment extends BarclayCardBaseFragment {

	/**
	 * Shown with the server's status description when the answer is one of the no-extras codes.
	 */
	private TextView mNoExtras;
	private ArrayAdapter<ExtrasItem> mAdapter;
	/**
	 * Set only when an answer with extras arrives. Every LOCATE row comes from such an answer, so
	 * openItem can read the search type from it.
	 */
	private PartnerExtrasVO mExtras;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_extras, null);
		mNoExtras = (TextView) rootView.findViewById(R.id.tv_noExtras);

		// A plain ArrayAdapter would label each row with toString(), so getView replaces that text
		// with the item's title.
		mAdapter = new ArrayAdapter<ExtrasItem>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).getTitle());
				return row;
			}
		};
		ListView list = (ListView) rootView.findViewById(android.R.id.list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's position indexes the adapter, which holds the items in the order
				// serviceRequestCompleted added them.
				openItem(mAdapter.getItem(position));
			}
		});
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackExtrasPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.EXTRAS);
		// Fetches on every resume, not just the first, so returning to the screen reloads the
		// extras.
		retryServiceCall();
	}

	@Override
	protected void retryServiceCall() {
		GetPartnerExtrasService.getExtras(BarclayCardApplication.getApplication().getCurrentIndexNumber(), true, this);
	}

	private void openItem(ExtrasItem item) {
		switch (item.getType()) {
		case EXTERNAL:
			// Each case records its own analytics event before leaving the screen.
			AnalyticsManager.getInstance().trackExtrasExitLinks(item.getContentUrl(), item.getTitle());
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getContentUrl())));
			break;
		case CONTACT:
			AnalyticsManager.getInstance().trackPartnerContactUsPage();
			// The content here is "tel:" plus the partner's number, as built in
			// serviceRequestCompleted. ACTION_DIAL opens the dialer with the number filled in,
			// without placing the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(item.getContentUrl())));
			break;
		case LOCATE:
			AnalyticsManager.getInstance().trackStorefrontPage();
			Intent intent = new Intent(getActivity(), StorefrontActivity.class);
			// For LOCATE rows the content is the geo search term rather than a URL; the locator
			// gets it together with the partner's search type.
			intent.putExtra("searchTerm", item.getContentUrl());
			intent.putExtra("searchType", mExtras.getGeoLocationSearchType());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		if (obj instanceof PartnerExtrasResult) {
			PartnerExtrasResult result = (PartnerExtrasResult) obj;
			// Stored before the status is checked, so a no-extras answer is kept in the
			// application too.
			BarclayCardApplication.getApplication().setExtrasResponse(result);
			// Cleared before either branch, so a no-extras answer also removes rows from an
			// earlier answer.
			mAdapter.clear();
			String code = result.getStatusInfo().getStatusCode();
			// A status code found in the no-extras list ends the method with no rows and the
			// message shown.
			if (Arrays.asList(PartnerExtrasResult.NO_EXTRAS_STATUS_CODES).contains(code)) {
				mNoExtras.setText(result.getStatusInfo().getStatusDescription());
				mNoExtras.setVisibility(View.VISIBLE);
				return;
			}
			mExtras = result.getPartnerExtrasVO();
			// Each row is added only when its value is non-null, always in the order offer, call,
			// locate. An answer with only a phone number "5551234" gives one CONTACT row whose
			// content is "tel:5551234".
			if (mExtras.getOfferUrl() != null) {
				mAdapter.add(new ExtrasItem(ExtrasItem.ExtrasItemType.EXTERNAL, mExtras.getOfferCopy(), mExtras.getOfferUrl()));
			}
			if (mExtras.getPartnerPhoneNumber() != null) {
				mAdapter.add(new ExtrasItem(ExtrasItem.ExtrasItemType.CONTACT,
						getString(R.string.extras_call_partner, mExtras.getPartnerName()), "tel:" + mExtras.getPartnerPhoneNumber()));
			}
			if (mExtras.getGeoLocationSearchTerm() != null) {
				mAdapter.add(new ExtrasItem(ExtrasItem.ExtrasItemType.LOCATE, mExtras.getGeoLocationCopy(),
						mExtras.getGeoLocationSearchTerm()));
			}
		}
	}
}
