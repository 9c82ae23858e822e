/*
 * Shows the user's FICO credit score, its first one or two score factors and links to two PDF
 * documents, and lets the user unenroll. onResume hides the outer scroll view, requests a score
 * summary when the application holds none, and then calls refreshScoreAndDescription to fill the
 * meter, score text, factor descriptions and date from the summary cached on the application
 * object. serviceRequestCompleted dispatches on the type of each response. A summary is cached and
 * rendered. An opt-in result after unenroll clears both cached results and requests the account
 * configuration, which is then stored before the opt-in fragment is pushed.
 */
package com.selralin.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.EnrollFicoService;
import com.selralin.services.helpers.GetAccountConfigurationService;
import com.selralin.services.helpers.GetFicoScoreSummaryService;
import com.selralin.services.model.AccountConfigurationResult;
import com.selralin.services.model.FICOScoreFactor;
import com.selralin.services.model.FICOScoreSummary;
import com.selralin.services.model.FICOSummaryOptIn;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;

import java.util.List;

public class FicoScoreFragment extends FicoScoreContainerItemFragment implements BarclayServiceListener
{
	/**
	 * Which factor's long description is expanded, with NONE meaning both are collapsed; because
	 * one value drives both sections, at most one is open at a time.
	 */
	private static enum SectionState {
		FICO_FACTOR1,
		FICO_FACTOR2,
		 NONE
	}

	/**
	 * Null until the first factor tap; the click handlers' final else branches treat null the same
	 * as NONE.
	 */
	private SectionState mSectionState;

	private TextView shortDesc1;
	private TextView shortDesc2;
	private TextView longDesc1;
	private TextView longDesc2;
	private TextView ficoScore;
	private TextView infoTv;
	private TextView txt_LastUpdatedDate;
	private TextView tapHereTV;
	private TextView ficoScorePdf;
	private TextView ficoScoreFaqPdf;
	private ScoreMeterView scoreMeter;
	private ImageView chevronFactor1;
	private ImageView chevronFactor2;
	private ImageView chevronTerms;
	private View ficofactor1;
	private View ficofactor2;
	private Button btn_unenroll;
	private ScrollView childScrollView;
	private ScrollView parentScrollView;

	/**
	 * Stores the given score string in the arguments bundle under the key "fico_score".
	 */
	public static  FicoScoreFragment newInstance(String ficoScore)
	{
		FicoScoreFragment f = new FicoScoreFragment();

        Bundle args = new Bundle();
        args.putString("fico_score", ficoScore);
        f.setArguments(args);

        return f;
	}

	public FicoScoreFragment()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.v4_fragment_fico_score, null);
		
		// Announces the screen by toast when accessibility is on, in addition to the content
		// descriptions set below.
		if (AppUtils.isAccessibilityOn(getActivity())) {
			Toast.makeText(getActivity(), "Fico Score screen", Toast.LENGTH_SHORT).show();
		}

		AnalyticsManager.getInstance().trackFicoCurrentScoreLoad();
		// Assigned here from the inflated view, and assigned again in onActivityCreated through
		// the activity's view hierarchy.
		parentScrollView = (ScrollView) view.findViewById(R.id.sv_FicoScore);
		txt_LastUpdatedDate = (TextView) view.findViewById(R.id.lastUpdatedDate);

		shortDesc1 = (TextView) view.findViewById(R.id.shortDesc1);
		shortDesc2 = (TextView) view.findViewById(R.id.shortDesc2);

		longDesc1 = (TextView) view.findViewById(R.id.fico_factor1_view);
		longDesc2 = (TextView) view.findViewById(R.id.fico_factor2_view);
		ficoScore = (TextView) view.findViewById(R.id.ficoScore);
		tapHereTV = (TextView) view.findViewById(R.id.taphere_tv);
		// LinkMovementMethod lets the user tap links inside the text instead of the text only
		// displaying them.
		tapHereTV.setMovementMethod(LinkMovementMethod.getInstance());

		ficoScorePdf = (TextView) view.findViewById(R.id.ficoScorePdf);
		// Screen readers read this description, so they announce the link as a PDF download rather
		// than the visible text.
		ficoScorePdf.setContentDescription("Understanding your Fico link, Tap to download a PDF");

        ficoScoreFaqPdf = (TextView) view.findViewById(R.id.ficoScoreFaqPdf);
        ficoScoreFaqPdf.setContentDescription("Frequently asked questions from FICO link, Tap to download a PDF");

		scoreMeter = (ScoreMeterView) view.findViewById(R.id.iv_creditmeter);
		infoTv = (TextView) view.findViewById(R.id.fico_terms_view);
		// The string resource holds HTML markup; Html.fromHtml turns it into styled text, and the
		// movement method on the next line makes its links tappable.
		infoTv.setText(Html.fromHtml(getResources().getString(R.string.fico_imp_info_text1)));
		infoTv.setMovementMethod(LinkMovementMethod.getInstance());

		ficoScorePdf.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				FicoScoreFragment.this.openFicoDetailPdf();

			}
		});

        ficoScoreFaqPdf.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                FicoScoreFragment.this.openFicoFaqPdf();

            }
        });

		chevronFactor1 = (ImageView) view.findViewById(R.id.iv_factor1);
		chevronFactor2 = (ImageView) view.findViewById(R.id.iv_factor2);
		chevronTerms = (ImageView) view.findViewById(R.id.iv_terms);

		ficofactor1 = view.findViewById(R.id.fico_factor1);
		ficofactor1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Tapping factor 1 switches to it when factor 2 is open, collapses everything when
				// factor 1 is already open, and opens factor 1 from NONE or null, so a second tap
				// on the same row closes it.
				if (SectionState.FICO_FACTOR2 == mSectionState) {
					setSectionState(SectionState.FICO_FACTOR1);
				}
				else if (SectionState.FICO_FACTOR1 == mSectionState) {
					setSectionState(SectionState.NONE);
				}
				else {
					setSectionState(SectionState.FICO_FACTOR1);
				}
			}
		});
		
		ficofactor2 = view.findViewById(R.id.fico_factor2);
		ficofactor2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Mirror of the factor 1 handler: from FICO_FACTOR1 it switches to factor 2, from
				// FICO_FACTOR2 it collapses to NONE, otherwise it opens factor 2.
				if (SectionState.FICO_FACTOR1 == mSectionState) {
					setSectionState(SectionState.FICO_FACTOR2);
				}
				else if (SectionState.FICO_FACTOR2 == mSectionState) {
					setSectionState(SectionState.NONE);
				}
				else {
					setSectionState(SectionState.FICO_FACTOR2);
				}
			}
		});

		View terms = view.findViewById(R.id.fico_terms);
		terms.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The current visibility of the nested terms scroll view decides the toggle, and
				// the terms chevron's selected state is set to match it; childScrollView is
				// assigned in onActivityCreated.
				if (childScrollView.getVisibility() == View.VISIBLE)
				{
					childScrollView.setVisibility(View.GONE);
					chevronTerms.setSelected(false);
				}
				else
				{
					childScrollView.setVisibility(View.VISIBLE);
					chevronTerms.setSelected(true);
				}
			}
		});

		btn_unenroll = (Button) view.findViewById(R.id.btn_unenroll);
		btn_unenroll.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// On "Yes" the dialog closes and enrollFico is sent for the current account index
				// with the flags false and true; its response arrives in serviceRequestCompleted
				// as a FICOSummaryOptIn.
				OnClickListener ok = new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						DialogManager.getInstance().closeDialog();
						EnrollFicoService.enrollFico(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, true, FicoScoreFragment.this);
					}
				};

				OnClickListener negative = new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						DialogManager.getInstance().closeDialog();
					}
				};
				// The cancel-load event is tracked when the confirmation dialog opens, before the
				// user has chosen "Yes" or "No".
				AnalyticsManager.getInstance().trackFicoCancelLoad();
				DialogManager.getInstance().setupTwoButtonDialog(ok, negative, getString(R.string.fico_score_unenroll_title), getString(R.string.fico_score_unenroll_popup_txt), FicoScoreFragment.this.getActivity(), "Yes", "No");

			}

		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (getMainActivity() != null)
		{

			// Both scroll views are looked up through the main activity, and only when
			// getMainActivity returns non-null.
			childScrollView = (ScrollView) getMainActivity().findViewById(R.id.childScrollView_FicoScore);
			parentScrollView = (ScrollView) getMainActivity().findViewById(R.id.sv_FicoScore);

			// By default the outer scroll view may intercept touches; the listener below blocks
			// that once a touch starts in the nested view, so the terms text scrolls on its own.
			// Returning false leaves normal touch handling in place.
			parentScrollView.requestDisallowInterceptTouchEvent(false);
			childScrollView.setOnTouchListener(new View.OnTouchListener()
			{

				// Setting on Touch Listener for handling the touch inside ScrollView
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Disallow the touch request for parent scroll on touch of child view
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			
			infoTv.setOnTouchListener(new View.OnTouchListener()
			{

				// Setting on Touch Listener for handling the touch on the terms text
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Allow the parent to intercept the touch again
					v.getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});

		}
	}

	public void  openFicoDetailPdf() {

		// An ACTION_VIEW intent on the URL from resources lets whichever installed app handles
		// that URL open the PDF.
		String url = getResources().getString(R.string.URL_FICO_DESC_PDF);
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	};

	public void openFicoFaqPdf()
    {

        // Same flow as openFicoDetailPdf, using the FAQ URL resource.
        String url = getResources().getString(R.string.URL_FICO_FAQ_PDF);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    };

	/**
	 * All four views are derived from the single state, so the visible long description and the
	 * selected chevron always agree. For example, FICO_FACTOR2 hides longDesc1, shows longDesc2
	 * and selects only chevronFactor2, while NONE hides both descriptions and deselects both
	 * chevrons.
	 */
	private void setSectionState(SectionState state) {

		mSectionState = state;
		longDesc1.setVisibility((SectionState.FICO_FACTOR1 == state) ? View.VISIBLE : View.GONE);
		longDesc2.setVisibility((SectionState.FICO_FACTOR2 == state) ? View.VISIBLE : View.GONE);
		chevronFactor1.setSelected(SectionState.FICO_FACTOR1 == state);
		chevronFactor2.setSelected(SectionState.FICO_FACTOR2 == state);
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Kept hidden until refreshScoreAndDescription finds a cached summary that is present and
		// not expired. Otherwise it stays invisible until a FICOSummaryResult arrives through
		// serviceRequestCompleted; with nothing cached, it is fetched here.
		parentScrollView.setVisibility(View.INVISIBLE);		
		if (BarclayCardApplication.getApplication().getFicoSummaryResult() == null) {
			GetFicoScoreSummaryService.getFicoScoreSummary(false, BarclayCardApplication.getApplication().getCurrentIndexNumber(), this);
		}
		refreshScoreAndDescription();
	}

	@Override
	public void serviceRequestStarted()
	{
		super.serviceRequestStarted();
	}
	
	@Override
	public void serviceRequestFailed(ServiceException e)
	{
		super.serviceRequestFailed(e);
	}

	@Override
	public void serviceRequestCompleted(Object obj)
	{
		// The spinner is dismissed for every response type, before the type is checked.
		DialogManager.getInstance().dismissProgressSpinner();
		if (obj instanceof FICOSummaryOptIn)
		{
			AnalyticsManager.getInstance().trackFicoUnEnrollSuccess();
			// Both cached results are cleared after unenrolling, so the next visit to this screen
			// fetches a fresh summary instead of showing the old score.
			BarclayCardApplication.getApplication().setFicoSummaryResult(null);
			BarclayCardApplication.getApplication().setAccountConfigResult(null);
			// The configuration fetched here comes back as an AccountConfigurationResult in the
			// branch below, which then moves the user to the opt-in screen.
			GetAccountConfigurationService.getAccountConfiguration(BarclayCardApplication.getApplication().getCurrentIndexNumber(), true, this);
		}
		else if (obj instanceof FICOSummaryResult)
		{
			// The summary is cached before rendering because refreshScoreAndDescription reads it
			// from the application object, not from this argument.
			BarclayCardApplication.getApplication().setFicoSummaryResult((FICOSummaryResult) obj);
			refreshScoreAndDescription();
		}
		else if (obj instanceof AccountConfigurationResult)
		{
			AccountConfigurationResult accountConfigurationResult = (AccountConfigurationResult) obj;
			BarclayCardApplication.getApplication().setAccountConfigResult(accountConfigurationResult);
			// After unenrolling, the opt-in fragment is pushed only once the fresh account
			// configuration has been stored.
			FicoScoreOptInFragment f = FicoScoreOptInFragment.newInstance();
			getMainActivity().pushFragment(f);
		}
	}

	private void refreshScoreAndDescription()
	{

		// With no cached summary nothing is rendered, and the outer scroll view stays invisible as
		// onResume left it.
		if (BarclayCardApplication.getApplication().getFicoSummaryResult() != null)
		{

			FICOScoreSummary ficoSummary = BarclayCardApplication.getApplication().getFicoSummaryResult().getFicoScoreSummary();
			// A summary that is null or marked expired also leaves the screen hidden.
			if (ficoSummary != null && ficoSummary.getExpired() == false)
			{
				// The meter takes a float parsed from the score's string form, for example "742"
				// becomes 742.0f, while the score label shows the unchanged string.
				float currentScore = Float.parseFloat(ficoSummary.getCurrentScore().toString());
				parentScrollView.setVisibility(View.VISIBLE);
				scoreMeter.setScore(currentScore);
				ficoScore.setText(ficoSummary.getCurrentScore().toString());
				List<FICOScoreFactor> ficoScoreFactors = ficoSummary.getFicoFactors();
				if (ficoScoreFactors != null && ficoScoreFactors.size() > 0)
				{
					// With exactly one factor, the second short and long descriptions are set to
					// null. With two or more, only the first two are shown.
					boolean hasSecondFactor = ficoScoreFactors.size() > 1;
					String short1 = ficoScoreFactors.get(0).getShortDesc();
					String short2 = hasSecondFactor ? ficoScoreFactors.get(1).getShortDesc() : null;

					String long1 = ficoScoreFactors.get(0).getLongDesc();
					String long2 = hasSecondFactor ? ficoScoreFactors.get(1).getLongDesc() : null;

					shortDesc1.setText(short1);
					shortDesc2.setText(short2);

					longDesc1.setText(long1);
					longDesc2.setText(long2);

					// The last-updated date is written only inside this branch, so it is set only
					// when the summary has at least one factor.
					String lastUpdatedDate = ficoSummary.getScoreDate();
					txt_LastUpdatedDate.setText(lastUpdatedDate);

				}
			}
		}
	}

}
