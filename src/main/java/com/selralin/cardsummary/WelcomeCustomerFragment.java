/*
 * A dialog without a title that fades in a greeting made of two arguments joined by a space, and
 * dismisses itself when told the animation is complete. The arguments are kept in a Bundle, so
 * they survive the fragment being recreated.
 */
package com.selralin.cardsummary;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selralin.R;

/**
 * The greeting shown over the summary while its data loads ("Good morning, John"). It goes away
 * when the load completes or fails.
 */
public class WelcomeCustomerFragment extends DialogFragment implements CardSummaryFragment.WelcomeMessageAnimationListener {

	private static final String WISH = "wish";
	private static final String FIRST_NAME = "firstName";

	public static WelcomeCustomerFragment newInstance(String wish, String firstName) {
		WelcomeCustomerFragment fragment = new WelcomeCustomerFragment();
		Bundle args = new Bundle();
		args.putString(WISH, wish);
		args.putString(FIRST_NAME, firstName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_dialog_welcome_customer, container, false);
		TextView greeting = (TextView) view.findViewById(R.id.tv_welcome);
		// A missing argument reads as null, and string concatenation prints it as "null".
		greeting.setText(getArguments().getString(WISH) + " " + getArguments().getString(FIRST_NAME));
		greeting.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
		return view;
	}

	@Override
	public void onAnimationComplete(boolean status) {
		// The status is ignored. The isAdded check skips dismissal once the fragment is no longer
		// attached to an activity.
		if (isAdded()) {
			dismiss();
		}
	}
}
