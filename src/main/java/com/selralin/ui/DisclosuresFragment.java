/*
 * Shows the disclosures page and tracks it when its view is built. A button opens the full
 * disclosures URL from a string resource in whatever app handles ACTION_VIEW.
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
 * The disclosures page: the card's disclosures and a link to the full text on the bank's site.
 */
public class DisclosuresFragment extends BarclayCardBaseFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v4_fragment_disclosures, null);

		AnalyticsManager.getInstance().trackDisclosurePage();
		rootView.findViewById(R.id.b_disclosuresLink).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link tap is tracked separately from the page view, before leaving the app.
				AnalyticsManager.getInstance().trackDisclosurePageLink();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.DISCLOSURES_TEXT_URL))));
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu item is highlighted again on every resume.
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.DISCLOSURES);
	}
}
