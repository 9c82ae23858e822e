/*
 * Shows the terms for credit score enrollment and enrolls the current account when the accept
 * button is tapped. Accepting starts a chain of service calls, each answered in
 * serviceRequestCompleted. The enroll reply triggers an account configuration request, that reply
 * is cached and triggers a score summary request, and the summary is cached and shown through the
 * main activity. The back chevron and the back key both push the card summary fragment found by
 * its tag.
 */
package com.selralin.tools;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.EnrollFicoService;
import com.selralin.services.helpers.GetAccountConfigurationService;
import com.selralin.services.helpers.GetFicoScoreSummaryService;
import com.selralin.services.model.AccountConfigurationResult;
import com.selralin.services.model.FICOSummaryOptIn;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;

public class FicoScoreOptInFragment extends BarclayCardBaseFragment implements BarclayServiceListener{
	
	private TextView infoTv;
	private Button acceptButton;
	private ScrollView childScrollView;
	private ScrollView parentScrollView;

	public static FicoScoreOptInFragment newInstance() {
		FicoScoreOptInFragment fragment = new FicoScoreOptInFragment();
		return fragment;
	}
	@Override
	public void onStart() {
		super.onStart();
		// The back chevron is looked up in onStart, once the view exists. If the layout has no
		// such view, nothing is wired.
		View v = getView().findViewById(R.id.iv_backChevron);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finds the card summary fragment by the tag made from its class's toString
					// and pushes it.
					getMainActivity().pushFragment(
							(BarclayCardBaseFragment) getFragmentManager()
									.findFragmentByTag(
											CardSummaryFragment.class
													.toString()));
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AnalyticsManager.getInstance().trackFicoAcceptEnrollLoad();
		View v = inflater.inflate(R.layout.v4_fragment_fico_accept_terms, null);
		infoTv = (TextView) v.findViewById(R.id.terms_info_tv);
		infoTv.setText(Html.fromHtml(getResources().getString(R.string.fico_imp_info_text1)));
		infoTv.setMovementMethod(LinkMovementMethod.getInstance());
		infoTv = (TextView) v.findViewById(R.id.terms_info_tv);
		infoTv.setText(Html.fromHtml(getResources().getString(R.string.fico_imp_info_text1)));
		infoTv.setMovementMethod(LinkMovementMethod.getInstance());
		acceptButton = (Button) v.findViewById(R.id.btn_accept);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				acceptFicoTerms();
			}
		});
		return v;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The scroll views are found through the activity, so this needs the fragment's view to be
		// attached already.
		childScrollView = (ScrollView) getActivity().findViewById(
				R.id.childScrollView);
		parentScrollView = (ScrollView) getActivity().findViewById(
				R.id.parentScrollView);
		parentScrollView.requestDisallowInterceptTouchEvent(false);
		// A touch in the inner scroll view stops its parent from intercepting, so the inner view
		// scrolls. A touch on the terms text gives interception back to that text's parent.
		childScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		infoTv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Called from serviceRequestCompleted once the account configuration is cached. The spinner
	 * shown here is dismissed when the summary reply arrives.
	 */
	public void getFicoSummary() {
		DialogManager.getInstance().showProgressSpinner(getMainActivity());
		GetFicoScoreSummaryService.getFicoScoreSummary(false,
				BarclayCardApplication.getApplication().getCurrentIndexNumber(),
				this);
	}

	@Override
	public void serviceRequestStarted() {
		
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		// Dismissing the spinner first and showing it again for the next call keeps a single
		// spinner on screen throughout the chain.
		DialogManager.getInstance().dismissProgressSpinner();
		// An opt-in reply means enrollment succeeded, so account configuration is fetched next.
		if (obj instanceof FICOSummaryOptIn) {
			AnalyticsManager.getInstance().trackFicoEnrollSuccess();
			DialogManager.getInstance().showProgressSpinner(getMainActivity());
			GetAccountConfigurationService.getAccountConfiguration(BarclayCardApplication.getApplication().getCurrentIndexNumber(),
				false, this);
		}
		else if(obj instanceof AccountConfigurationResult){
			AccountConfigurationResult accountConfigurationResult = (AccountConfigurationResult) obj;
			BarclayCardApplication.getApplication().setAccountConfigResult(accountConfigurationResult);
			getFicoSummary();
		} else if (obj instanceof FICOSummaryResult) {
			FICOSummaryResult ficoSummaryResult = (FICOSummaryResult) obj;
			BarclayCardApplication.getApplication().setFicoSummaryResult(ficoSummaryResult);
			// This is the last step. The summary is cached on the application object, where the
			// history screen reads it, and passed to the main activity to display.
			getMainActivity().showFicoScore(ficoSummaryResult);
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean handleBackPressed() {
		// The back key behaves like the chevron. Returning true reports the press as handled.
		getMainActivity().pushFragment(
				(BarclayCardBaseFragment) getFragmentManager()
						.findFragmentByTag(
								CardSummaryFragment.class
										.toString()));
		return true;
	}
	
	/**
	 * Starts the chain with the enroll call, passing arguments true and false; its reply arrives
	 * in serviceRequestCompleted.
	 */
	public void acceptFicoTerms(){
		DialogManager.getInstance().showProgressSpinner(getMainActivity());
		EnrollFicoService.enrollFico(BarclayCardApplication.getApplication().getCurrentIndexNumber(),
			true, false, this);
	}
}
