/*
 * Builds the FICO error screen from an argument bundle, so the reason survives when the system
 * recreates the fragment.
 */
package com.selralin.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BarclayCardBaseFragment;

/**
 * Tells the user that no FICO score could be shown, with the reason the server gave; an empty
 * reason keeps the general text of the layout.
 */
public class FicoScoreFetchErrorFragment extends BarclayCardBaseFragment {

	private static final String ARG_REASON = "reason";

	/**
	 * Use this factory rather than the constructor. onCreateView reads the reason from the
	 * arguments set here and would throw NullPointerException on a fragment created without them.
	 */
	public static FicoScoreFetchErrorFragment newInstance(String reason) {
		FicoScoreFetchErrorFragment fragment = new FicoScoreFetchErrorFragment();
		Bundle args = new Bundle();
		args.putString(ARG_REASON, reason);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_fico_fetch_error, null);
		// This fires each time the view is created, so returning to the fragment from the back
		// stack counts as another load.
		AnalyticsManager.getInstance().trackFicoErrorScreenLoad();
		String reason = getArguments().getString(ARG_REASON);
		if (reason != null && reason.length() > 0) {
			((TextView) view.findViewById(R.id.tv_ficoErrorReason)).setText(reason);
		}
		return view;
	}
}
