/*
 * Shows an untitled, full-screen dialog with the current reward points, the date and amount of the
 * last redemption, and the rewards description, all taken from the account summary stored on the
 * application. The RewardsVO is captured in onCreate, but the description is read from the summary
 * again when the view is built. initRewardsDescView has to run before initLastRedeemedLbl because
 * the label reuses the description text it stores. A single shared instance comes from getInstance
 * and is cleared again in onDestroy.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.RewardsVO;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class RewardsActivityFragment extends DialogFragment {
	
	
	private String rewardsDesc;
	private TextView tv_RewardsDesc;
	private RewardsVO mRewardsVO = null;
	
	/**
	 * Shared by every getInstance caller until destroyed. Fields such as rewardsDesc persist
	 * between showings of the same instance.
	 */
	private static RewardsActivityFragment instance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
		
		// Captured once per creation, and every row in onCreateView reads from it, so the summary
		// must already hold a RewardsVO when the fragment is created.
		mRewardsVO =  BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View mView = inflater.inflate(R.layout.dialog_rewards_fragment, container, false);
		getDialog().getWindow().setWindowAnimations(R.style.dialog_fragment_animation_fade); 
		
		// Taps outside the dialog are ignored, so it closes only through the close button or the
		// back key.
		getDialog().setCanceledOnTouchOutside(false);
		
		// Sets rewardsDesc, which the last-redeemed label built next depends on; swapping the two
		// calls would show a stale or unset description.
		initRewardsDescView(mView);
		
		// label of "last redeemed"
		initLastRedeemedLbl(mView);
		
		((TextView) mView.findViewById(R.id.current_reward_points_tv)).setText(
													StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
		

		((TextView) mView.findViewById(R.id.last_redeemed_dt_tv)).setText(StringUtils.checkRewardsNotEmpty(mRewardsVO.getLastRedeemedDate()));
		
		// The amount is parsed as a BigDecimal only when it is non-empty. Otherwise the raw value
		// goes through checkRewardsNotEmpty, the same way the date is handled above.
		if (!StringUtils.isNullOrEmpty(mRewardsVO.getLastRedeemedAmount()))
		{
			((TextView) mView.findViewById(R.id.last_redeemed_amt_tv)).setText(
					StringUtils.formatRewards(new BigDecimal(mRewardsVO.getLastRedeemedAmount()), false));
		}
		else
		{
			((TextView) mView.findViewById(R.id.last_redeemed_amt_tv)).setText(StringUtils.checkRewardsNotEmpty(mRewardsVO.getLastRedeemedAmount()));
		}
		
		ImageView btn_close = (ImageView) mView.findViewById(R.id.btn_close);
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				getDialog().dismiss();
			
			}
		});

		return mView;
	}
	
	// intentionally does not save state
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	/**
	 * Builds the label as the last-redeemed string, a space and the plain description, for example
	 * "Last redeemed Points" when the description is "Points".
	 */
	private void initLastRedeemedLbl(View mView) {
		
		TextView tvLastRedeemPoints = (TextView) mView.findViewById(R.id.tv_last_redeemed_points);
		
		tvLastRedeemPoints.setText(String.format("%s %s", getString(R.string.rewards_last_redeemed), rewardsDesc));
		
	}

	private void initRewardsDescView(View mView) {
		
		if (BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO() != null)
		{
			// Html.fromHtml turns the stored HTML description into styled text, and toString keeps
			// only its plain characters.
			rewardsDesc = Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()).toString();
			tv_RewardsDesc = (TextView) mView.findViewById(R.id.tv_rewards_desc);
			tv_RewardsDesc.setText(rewardsDesc);
		}
		
	}
	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		AnalyticsManager.getInstance().trackRewardsActivityScreenLoad();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference makes the next getInstance call build a new fragment
		// instead of returning a destroyed one.
		instance = null;
	}
	
	/**
	 * Creates the fragment lazily on first use and hands out the same object until onDestroy
	 * clears it.
	 */
	public static RewardsActivityFragment getInstance() {
		if (instance == null) {
			instance = new RewardsActivityFragment();
		}
		return instance;
	}
}
