package com.selralin.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.utils.AppUtils;

/**
 * The paperless Confirmation page presented to the user after enrolling in or unenrolling from paperless.
 * 
 */
public class EnrollConfirmationFragment extends BarclayCardBaseFragment{

	private View mView;
	
	private boolean hasEnrolled;
	private static final String ARGS_ENROLLED = "ENROLLED";

	/**
	 * Create an instance of a {@link EnrollConfirmationFragment} passing in arguments
	 * 
	 * @param enrolled - Whether the user has enrolled (true) or unenrolled (false)
	 * @return The {@link EnrollConfirmationFragment}
	 */
	public static EnrollConfirmationFragment createInstance(boolean enrolled)	{
		EnrollConfirmationFragment fragment = new EnrollConfirmationFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARGS_ENROLLED, enrolled);
		fragment.setArguments(args);
		return fragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to be built through createInstance; otherwise getArguments()
		// returns null and this line throws.
		hasEnrolled = getArguments().getBoolean(ARGS_ENROLLED);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		AppUtils.showScreenNameToast(getActivity(), "Statement Delivery confirmation screen");


		// Fires one analytics event each time the view is created: opt-in confirmation when
		// enrolled, opt-out otherwise.
		if (hasEnrolled)
			AnalyticsManager.getInstance().trackOptInConfirmation();
		else
    		AnalyticsManager.getInstance().trackOptOutConfirmationLoad();


		mView =inflater.inflate(R.layout.v4_fragment_paperless_confirmation, null);
		mView.findViewById(R.id.accountSummaryBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().popToRootFragment(true);
			}
		});

		// Exactly one of the two confirmation messages is visible, chosen by the enrolled flag.
		mView.findViewById(R.id.enroll_confirmation).setVisibility(hasEnrolled? View.VISIBLE : View.GONE);
		mView.findViewById(R.id.unenroll_confirmation).setVisibility(hasEnrolled? View.GONE : View.VISIBLE);
		return mView;
	}
	
	/*
	 * we pop to root here.
	 */
	@Override
	public boolean handleBackPressed() {
		// Back skips the finished paperless form and returns to the root fragment, like the
		// account summary button.
		getMainActivity().popToRootFragment(true);
		return true;
	}
}
