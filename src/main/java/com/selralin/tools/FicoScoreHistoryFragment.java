/*
 * Shows the current account's credit score history as a twelve-month line graph, with two PDF
 * links, a collapsible terms section and an unenroll button. onResume either draws from the score
 * summary cached on the application object or requests it, and the service callback caches the
 * reply and draws it. refreshScoreHistory turns the cached history into month positions through
 * getHorizontalLabels and getOrderedScores, then hands them to setGraphView. Unenrolling is a
 * chain of callbacks: a confirm dialog, the enroll call, clearing both cached results, an account
 * configuration request, and finally a push of the opt-in screen.
 */
package com.selralin.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selralin.services.model.FICOScoreHistoryData;
import com.selralin.services.model.FICOSummaryOptIn;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CalendarUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FicoScoreHistoryFragment extends FicoScoreContainerItemFragment
		implements BarclayServiceListener {

	private LinearLayout graphLayout;
	private LinearLayout scoreGraphLayout;
	private TextView infoTv, tapHereTV;
	private TextView ficoNoHistory, ficoScorePdf, ficoScoreFaqPdf;
	private ImageView chevronTerms;
	private Button btn_unenroll;
	/**
	 * Both scroll views are found through the activity in onActivityCreated, not in onCreateView,
	 * and stay null until then; the terms toggle below depends on childScrollView being set.
	 */
	private ScrollView childScrollView;
	private ScrollView parentScrollView;

	public static FicoScoreHistoryFragment newInstance() {
		FicoScoreHistoryFragment fragment = new FicoScoreHistoryFragment();
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_ficoscore_history,
			null);
		// When accessibility is on, a short toast names the screen each time the view is created.
		if (AppUtils.isAccessibilityOn(getActivity()))
			Toast.makeText(getActivity(),"Fico Score History screen", Toast.LENGTH_SHORT).show();
		AnalyticsManager.getInstance().trackFicoScoreHistoryLoad();
		tapHereTV = (TextView) view.findViewById(R.id.taphere_tv);
		// Lets the links inside the tap-here text respond to taps.
		tapHereTV.setMovementMethod(LinkMovementMethod.getInstance());

		scoreGraphLayout = (LinearLayout) view.findViewById(R.id.scoreGraph);
		graphLayout = (LinearLayout)view.findViewById(R.id.fico_graph_view);
		ficoScorePdf = (TextView) view.findViewById(R.id.ficoScorePdf);
		ficoScorePdf.setContentDescription("Understanding your Fico link, Tap to download a PDF");
		ficoScoreFaqPdf = (TextView) view.findViewById(R.id.ficoScoreFaqPdf);
		ficoScoreFaqPdf.setContentDescription("Frequently asked questions from FICO link, Tap to download a PDF");
		ficoNoHistory = (TextView)view.findViewById(R.id.txt_NoScoreHistory);
		infoTv = (TextView) view.findViewById(R.id.fico_terms_view);
		// The info text is built from an HTML string resource, and the movement method set next
		// makes its links tappable.
		infoTv.setText(Html
			.fromHtml(getResources().getString(R.string.fico_imp_info_text1)));
		infoTv.setMovementMethod(LinkMovementMethod.getInstance());

		ficoScorePdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFicoDetailPdf();

			}
		});
		ficoScoreFaqPdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFicoFaqPdf();

			}
		});
		chevronTerms = (ImageView) view.findViewById(R.id.iv_terms);
		btn_unenroll = (Button) view.findViewById(R.id.btn_unenroll);
		// Unenrolling asks for confirmation first. Only the Yes button sends the enroll call, with
		// arguments false and true, and its reply arrives in serviceRequestCompleted as an opt-in
		// result.
		btn_unenroll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Make unEnroll call
				View.OnClickListener okCallBack = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.getInstance().closeDialog();
						// Make un enrollment call and fetch the Account Config Service
						EnrollFicoService.enrollFico(BarclayCardApplication
								.getApplication().getCurrentIndexNumber(),
							false, true, FicoScoreHistoryFragment.this);

					}
				};
				View.OnClickListener negativeCallBack = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.getInstance().closeDialog();
					}
				};
				DialogManager.getInstance().setupTwoButtonDialog(okCallBack,
					negativeCallBack,
					getString(R.string.fico_score_unenroll_title),
					getString(R.string.fico_score_unenroll_popup_txt),
					getActivity(), "Yes", "No");
			}
		});
		View terms = view.findViewById(R.id.fico_terms);
		// Toggles the terms section, keeping the chevron's selected state equal to whether the
		// inner scroll view is visible.
		terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (childScrollView.getVisibility() == View.VISIBLE) {
					childScrollView.setVisibility(View.GONE);
					chevronTerms.setSelected(false);
				} else {
					chevronTerms.setSelected(true);
					childScrollView.setVisibility(View.VISIBLE);
				}
			}
		});

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getActivity() != null){
			childScrollView = (ScrollView) getActivity().findViewById(
				R.id.childScrollView_FicoHistory);
			parentScrollView = (ScrollView) getActivity().findViewById(
				R.id.sv_FicoScoreHistory);
			// The outer scroll view starts out allowed to intercept touches.
			parentScrollView.requestDisallowInterceptTouchEvent(false);
			// A touch in the inner scroll view stops its parent from intercepting the gesture, so
			// the inner view scrolls instead of the whole screen. Returning false leaves the event
			// to normal handling.
			childScrollView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			// A touch on the info text gives interception back to the text view's parent, undoing
			// the request above for that gesture.
			infoTv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
		}
	}

	/** begin set up Graph **/
	@SuppressLint("NewApi")
	public void setGraphView(final Map<Integer, Integer> scores,
	                         String[] horizontalLabels) {
		// One data point per map entry: the keys are x positions 0 to 11 from getOrderedScores,
		// and the values are the scores.
		GraphView.GraphViewData[] graphData = new GraphView.GraphViewData[scores
			.size()];
		int graphPos = 0;
		// Points are added in the map's key order, so with the TreeMap from getOrderedScores they
		// run left to right. For example, {3=700, 9=720} gives (3,700) and then (9,720).
		for (int pos : scores.keySet()) {
			graphData[graphPos++] = new GraphView.GraphViewData(pos,
				scores.get(pos));
		}

		GraphViewSeries series = new GraphViewSeries(graphData);
		LineGraphView lineGraphView = new LineGraphView(getMainActivity(), "");
		// The graph scrolls horizontally but cannot be zoomed.
		lineGraphView.setScrollable(true);
		lineGraphView.setScalable(false);

		lineGraphView.setPadding(10, 10, 10, 10);
		lineGraphView.setHorizontalScrollBarEnabled(true);
		if (Build.VERSION.SDK_INT >= 14) {
			lineGraphView.setFitsSystemWindows(true);
		}
		lineGraphView.setGravity(Gravity.CENTER_HORIZONTAL
			| Gravity.CENTER_VERTICAL);
		// The y axis is pinned to the range 300 to 850 rather than following the data, which
		// matches the two vertical labels set below.
		lineGraphView.setManualYAxisBounds(850, 300);// Max and Min y values
		lineGraphView.setDrawDataPoints(true);
		lineGraphView.setDataPointsRadius(14);
		lineGraphView.getGraphViewStyle().setGridColor(Color.RED);
		// The twelve month labels from getHorizontalLabels line up with positions 0 to 11.
		lineGraphView.setHorizontalLabels(horizontalLabels);
		lineGraphView.setVerticalLabels(new String[] { "max 850", "min 300" });
		lineGraphView.getGraphViewStyle().setGridColor(Color.WHITE);
		lineGraphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		lineGraphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		lineGraphView.getGraphViewStyle().setTextSize(
			getResources().getDimension(R.dimen.cell_text_size));
		lineGraphView.getGraphViewStyle().setVerticalLabelsWidth(70);
		lineGraphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.LEFT);
		lineGraphView.addSeries(series);
		// onResume redraws from the cache, so the graph drawn before is replaced, not added to.
		scoreGraphLayout.removeAllViews();
		scoreGraphLayout.addView(lineGraphView);
	}

	// / FICO PDFs
	public void openFicoDetailPdf() {
		// Opens the PDF link from a string resource with ACTION_VIEW. startActivity throws
		// ActivityNotFoundException if no installed app handles the URI.
		String url = getResources().getString(R.string.URL_FICO_DESC_PDF);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Works the same way as openFicoDetailPdf, but with the FAQ link.
	 */
	public void openFicoFaqPdf() {
		String url = getResources().getString(R.string.URL_FICO_FAQ_PDF);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Three outcomes. With no cached score summary, the error fragment is pushed with an empty reason.
	 * With an empty or null history, the graph is hidden and the no-history text is shown.
	 * Otherwise the graph is drawn.
	 */
	private void refreshScoreHistory() {
		// Both the cached result and the summary inside it must be non-null; if either is null,
		// the error screen is shown.
		if(BarclayCardApplication.getApplication().getFicoSummaryResult() != null
				&& BarclayCardApplication.getApplication().getFicoSummaryResult().getFicoScoreSummary() != null){
			List<FICOScoreHistoryData> scoreHistory = BarclayCardApplication.getApplication().getFicoSummaryResult().getFicoScoreSummary().getHistory();
			if (scoreHistory != null && scoreHistory.size() > 0) {
				// The labels are built before the scores because each score's x position is the
				// index of its month label.
				String[] horizontalLabels = getHorizontalLabels();
				Map<Integer, Integer> scores = getOrderedScores(scoreHistory,
					horizontalLabels);
				setGraphView(scores, horizontalLabels);
			} else {
				graphLayout.setVisibility(View.GONE);
				ficoNoHistory.setVisibility(View.VISIBLE);
			}
		}else{
			FicoScoreFetchErrorFragment f = FicoScoreFetchErrorFragment.newInstance("");
			getMainActivity().pushFragment(f);
		} 
	}

	/**
	 * Maps each history entry to the index of the label with the same month name and keeps its
	 * score as an int. The list is walked from last to first, so when two entries share a month,
	 * the entry nearer the start of the list is put last and replaces the other.
	 */
	private Map<Integer, Integer> getOrderedScores(
		List<FICOScoreHistoryData> scoreHistory, String[] horLabels) {
		Map<Integer, Integer> scores = new TreeMap<Integer, Integer>();
		int pos = 0;
		for (int i = scoreHistory.size() - 1; i >= 0; i--) {
			FICOScoreHistoryData dataItem = scoreHistory.get(i);
			// Offset 0 formats the score date itself, the same way getHorizontalLabels formats its
			// last label, so the two strings can be compared ignoring case.
			String month = CalendarUtils.getMonthFromDate(
				dataItem.getScoreDate(), 0);
			for (int j = 0; j < horLabels.length; j++) {
				if (horLabels[j].equalsIgnoreCase(month)) {
					pos = j;
				}
			}
			scores.put(pos, (int) dataItem.getScore());
		}
		return scores;
	}

	/**
	 * Builds twelve month labels that end one month before today. Label i is the start date
	 * formatted with offset -(11 - i), so index 0 gets offset -11 and index 11 gets offset 0.
	 */
	private String[] getHorizontalLabels() {
		String[] horLabels = new String[12];
		Date startDate = CalendarUtils.dateByAddingMonths(
			CalendarUtils.getTodayDate(), -1);
		for (int i = 0; i < horLabels.length; i++) {
			horLabels[i] = CalendarUtils.getMonthFromDate(startDate,
				-1 * (11 - i));
		}
		return horLabels;
	}

	// / Service Handlers

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		// The spinner is dismissed for every reply, whichever request it answers.
		DialogManager.getInstance().dismissProgressSpinner();
		// An opt-in reply comes from the unenroll call. Both the cached summary and the cached
		// account configuration are cleared, and fresh configuration is requested with this
		// fragment as listener.
		if (obj instanceof FICOSummaryOptIn) {
			AnalyticsManager.getInstance().trackFicoUnEnrollSuccess();
			BarclayCardApplication.getApplication().setFicoSummaryResult(null);
			BarclayCardApplication.getApplication().setAccountConfigResult(null);
			GetAccountConfigurationService.getAccountConfiguration(
				BarclayCardApplication.getApplication()
					.getCurrentIndexNumber(), true, this);

		} else if (obj instanceof FICOSummaryResult) {
			// A summary reply comes from the request made in onResume. Caching it lets later
			// resumes draw without a new request.
			BarclayCardApplication.getApplication().setFicoSummaryResult(
				(FICOSummaryResult) obj);
			refreshScoreHistory();
		} else if (obj instanceof AccountConfigurationResult) {
			AccountConfigurationResult accountConfigurationResult = (AccountConfigurationResult) obj;
			BarclayCardApplication.getApplication().setAccountConfigResult(
				accountConfigurationResult);
			// Once the new configuration is cached, the opt-in screen is pushed in place of this
			// one.
			getMainActivity().pushFragment(FicoScoreOptInFragment.newInstance());
		}
	}

	@Override
	public void serviceRequestStarted() {
		super.serviceRequestStarted();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If nothing is cached, the summary is requested and drawn later in
		// serviceRequestCompleted; otherwise the cached summary is drawn straight away.
		if (BarclayCardApplication.getApplication().getFicoSummaryResult() == null) {
			GetFicoScoreSummaryService.getFicoScoreSummary(true,
				BarclayCardApplication.getApplication().getCurrentIndexNumber(),
				this);
		} else {
			refreshScoreHistory();
		}
	}

}
