/*
 * Shows contact information, tracks the page when its view is built, and opens the dialer with the
 * customer service number from a string resource.
 */
package com.selralin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;

/**
 * Contact information: the customer service number, with a button that dials it.
 */
public class ContactUsFragment extends BarclayCardBaseFragment {

	/**
	 * Tracking here fires each time the view is created, not on every resume.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_contact_us, null);

		AnalyticsManager.getInstance().trackContactInformation();
		rootView.findViewById(R.id.b_callCustomerService).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This page is reached from the menu.
				AnalyticsManager.getInstance().trackContactUsCallBcus(true);
				// Dashes are removed before the tel: URI is built, so "555-0100" becomes
				// tel:5550100. ACTION_DIAL opens the dialer with the number filled in and does not
				// place the call.
				startActivity(new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + getString(R.string.contact_us_number).replace("-", ""))));
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu item is highlighted again on every resume.
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.CONTACT_INFORMATION);
	}
}
