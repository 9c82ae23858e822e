/*
 * Shows the purchase planner overview. The start button reads the account summary held by the
 * application and opens the graph screen with it. The summary must already be loaded before the
 * tap, because the click handler reads it without a null check.
 */
package com.selralin.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.AccountVO;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;

/**
 * Overview of the purchase planner; starting it opens the planner with the card's purchase APR and
 * current balance from the account summary.
 */
public class PurchasePlannerFragment extends BarclayCardBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_purchase_planner, null);
		view.findViewById(R.id.btn_startPlanner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the percent sign is stripped, so "15.99%" yields 15.99; any other text in
				// the APR makes parseDouble throw NumberFormatException.
				AccountVO account = BarclayCardApplication.getApplication().getSummaryResult().getAccountVO();
				// The APR comes as shown, e.g. "15.99%".
				double apr = Double.parseDouble(account.getPurchaseApr().replace("%", ""));
				getMainActivity().pushFragment(PurchasePlannerGraphFragment.newInstance(apr, account.getCurrentBalance()));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackPurchasePlannerOverview();
		// This runs on every resume, so the menu highlight and the analytics event come back
		// whenever this screen is shown again.
		getMainActivity().activateMenuItem(NavigationMenuSectionItem.PURCHASE_PLANNER);
	}
}
