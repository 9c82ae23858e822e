/*
 * Shows the confirmation dialog after a rewards redemption. getInstance stores the
 * RedeemRewardsResponse in the arguments, and onCreate reads it back, keeps its order list and
 * requests a fresh account summary. When that service call returns an AccountSummaryResult, the
 * result is stored on the application and, if the view already exists, loadScreen fills the
 * remaining, replenish and total rows and the list of orders. Closing by button or back key
 * cancels the dialog and pushes the card summary fragment. A failed refresh shows an error and
 * logs the user out.
 */
package com.selralin.rewards;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetAccountSummaryService;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.RedeemRewardsResponse;
import com.selralin.services.model.RewardsOrderList;
import com.selralin.services.model.RewardsVO;
import com.selralin.ui.BCDialogFragment;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class RewardsConfirmationFragment extends BCDialogFragment {

	/**
	 * Argument key under which getInstance stores the redemption response and onCreate reads it
	 * back.
	 */
	private static final String REDEEM_REWARDS_RESPONSE = "reponse";
	private View view;
	private RewardsVO mRewardsVO;
	private ListView redeemRewardsConfirmListView;
	private RedeemRewardsConfirmAdapter redeemRewardsConfirmAdapter;
	private List<RewardsOrderList> rewardOrdersList = null;
	private RedeemRewardsResponse mRedeemRewardsResponse;

	/**
	 * Storing the response in the arguments bundle keeps it available to onCreate even when the
	 * fragment is recreated by the framework.
	 */
	public static RewardsConfirmationFragment getInstance(RedeemRewardsResponse response) {
		
		RewardsConfirmationFragment f= new RewardsConfirmationFragment();
		Bundle args= new Bundle();
		args.putSerializable(REDEEM_REWARDS_RESPONSE, response);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view stays empty until the summary callback runs loadScreen. Every show
		// method looks up its rows in this field.
		view = inflater.inflate(R.layout.fragment_rewards_confirmation, null);
		return view;
	}

	public void dialogCloseEvent() {

		getDialog().cancel();

		// getActivity is null once the fragment is detached, and then navigation is skipped. The
		// fragment is looked up by the tag CardSummaryFragment.class.toString(), so it must have
		// been added under that exact string.
		MainSlidingActivity activity = (MainSlidingActivity) getActivity();
		if (activity != null){
			activity.pushFragment((BarclayCardBaseFragment) getFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()));
		}
	}

	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialogCloseEvent();
			}
			// Returning false leaves the key unconsumed, so the default back handling still runs
			// after dialogCloseEvent.
			return false;
		}
	};

	private android.view.View.OnClickListener closeBtnListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialogCloseEvent();
		}
	};

	public void loadScreen(View view) {
		
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setOnKeyListener(keyListener);
		ImageView cloeBtn = (ImageView) view.findViewById(R.id.iv_closeBtn);
		cloeBtn.setOnClickListener(closeBtnListener);
		// Reads the summary that serviceRequestCompleted has just stored, so the remaining points
		// reflect the refreshed balance.
		mRewardsVO = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO();

		
		// A description containing "Dollars" selects currency mode, in which values get a "$"
		// prefix and are formatted with the currency flag set.
		if (mRewardsVO.getRewardsDescription().contains("Dollars")) {

			showRemainingPoints(true);
			// Replenish and total rows appear only when the integer part is above zero: "0.5"
			// gives 0 and stays hidden.
			if (mRedeemRewardsResponse.getReplenishPoints()!=null	&& new BigDecimal(cleanString(mRedeemRewardsResponse.getReplenishPoints())).intValue() > 0) {
				showReplenishPoints(true);
				showTotalPoints(true);
			}
		} else {
			showRemainingPoints(false);
			if (mRedeemRewardsResponse.getReplenishPoints()!=null	&& new BigDecimal(cleanString(mRedeemRewardsResponse.getReplenishPoints())).intValue() > 0) {
				showReplenishPoints(false);
				showTotalPoints(false);
			}
		}


		redeemRewardsConfirmListView = (ListView) view.findViewById(R.id.lst_confirm_reward_items);

		redeemRewardsConfirmAdapter = new RedeemRewardsConfirmAdapter(getActivity());
		redeemRewardsConfirmListView.setAdapter(redeemRewardsConfirmAdapter);

	}

	/**
	 * With a total of 1200 and replenish of 200 this returns 1000. A replenish of zero or less
	 * returns the total unchanged.
	 */
	public double calculateRemainingPoints(double totalPoints,double replenishPoints) {

		if (replenishPoints > 0) {
		
			return totalPoints - replenishPoints;
		} else {
			return totalPoints;
		}

	}

	/**
	 * The character class removes every dollar sign and comma, so "$1,250.50" becomes "1250.50",
	 * ready for number parsing.
	 */
	public String cleanString(String str) {

		return str.replaceAll("[$,]", "");
	}

	public void showRemainingPoints(boolean isCurrency) {

		String replenish = mRedeemRewardsResponse.getReplenishPoints();
		// A missing replenish value counts as zero, which makes the remaining points equal to the
		// total.
		double replenishPoints = replenish != null ? Double.parseDouble(cleanString(replenish)) : 0;

		// The balance is cleaned and parsed as a double. new BigDecimal(double) then carries the
		// double's exact binary value, so the displayed digits depend on how formatRewards rounds
		// it.
		String remainingPoints = StringUtils.formatRewards(new BigDecimal(calculateRemainingPoints(
				Double.parseDouble(cleanString(mRewardsVO.getRewardsPoints().toString())),
				replenishPoints)), 
				isCurrency);

		
	
		((TextView) view.findViewById(R.id.remaining_points_txt_tv)).setText("Remaining "+Html.fromHtml(mRewardsVO.getRewardsDescription()));

		if (isCurrency) {

			((TextView) view.findViewById(R.id.remaining_points_tv)).setText("$"+remainingPoints);
		} else {
			((TextView) view.findViewById(R.id.remaining_points_tv)).setText(remainingPoints);

		}

	}

	/**
	 * Makes the total row visible and fills it with the full balance from the refreshed summary.
	 */
	public void showTotalPoints(boolean isCurrency) {

		((LinearLayout) view.findViewById(R.id.totalPointsLayout)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.total_points_txt_tv)).setText("Total "+Html.fromHtml(mRewardsVO.getRewardsDescription()));

		if (isCurrency) {
			((TextView) view.findViewById(R.id.totalPoints_tv)).setText("$"+ StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), true));

		} else {
			((TextView) view.findViewById(R.id.totalPoints_tv)).setText(StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));

		}
	}

	/**
	 * The replenish label comes from the application. The raw replenish string goes to new
	 * BigDecimal without cleanString here, so it must already be plain numeric text.
	 */
	public void showReplenishPoints(boolean isCurrency) {

		((LinearLayout) view.findViewById(R.id.replenishlayout)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.replenish_points_txt_tv)).setText(BarclayCardApplication.getApplication().getReplenishPgmLabel());
		if (isCurrency) {
			((TextView) view.findViewById(R.id.replenishpoints_tv)).setText("$"+StringUtils.formatRewards(new BigDecimal(mRedeemRewardsResponse.getReplenishPoints()), true));
		} else {
			((TextView) view.findViewById(R.id.replenishpoints_tv)).setText(StringUtils.formatRewards(new BigDecimal(mRedeemRewardsResponse.getReplenishPoints()), false));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,	android.R.style.Theme_Black_NoTitleBar);
		
		Bundle args= getArguments();
		// With no arguments, mRedeemRewardsResponse stays null and loadScreen cannot read
		// replenish points, so instances should be made through getInstance.
		if (args!=null){
			
			mRedeemRewardsResponse= (RedeemRewardsResponse) args.getSerializable(REDEEM_REWARDS_RESPONSE);
			
			if (mRedeemRewardsResponse!=null&& mRedeemRewardsResponse.getRewardsOrderList()!=null)
				rewardOrdersList = mRedeemRewardsResponse.getRewardsOrderList();
		}
		
		// refresh the summary so remaining points are up to date
		GetAccountSummaryService.getAccountSummary(BarclayCardApplication
				.getApplication().getCurrentIndexNumber(), false, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackRewardsConfirmationScreenLoad();
		// Both events are recorded on every resume, not only on the first display.
		AnalyticsManager.getInstance().trackRewardsRedemptionCompletion();
		
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		// The spinner is dismissed before the result type is checked, so it closes even when obj
		// is not a summary.
		DialogManager.getInstance().dismissProgressSpinner();
		if (obj instanceof AccountSummaryResult) {
			AccountSummaryResult summary = (AccountSummaryResult) obj;
			BarclayCardApplication.getApplication().setSummaryResult(summary);
			// A null view means onCreateView has not run yet, and the screen is then left
			// unfilled.
			if (summary != null && view != null) {
				loadScreen(view);
			}
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		DialogManager.getInstance().dismissProgressSpinner();
		// A failed refresh ends the session instead of showing balances that could be out of date.
		BarclayCardApplication.getApplication().showErrorDialogAndLogout(getActivity(), "Error",
				"Failed to update remaining points. Please log back in at a later time to check the transaction.");
	}

	private class RedeemRewardsConfirmAdapter extends BaseAdapter {
		
		private final LayoutInflater inflater;

		public RedeemRewardsConfirmAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// A response without an order list gives an empty list instead of failing.
			return rewardOrdersList != null ? rewardOrdersList.size() : 0;
		}

		@Override
		public RewardsOrderList getItem(int position) {
			return rewardOrdersList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.rewards_confirm_list_item, null);
				holder = new ViewHolder();

				holder.subTotalLbl = (TextView) convertView	.findViewById(R.id.tv_subtotal_lbl);
				holder.redemptionType = (TextView) convertView	.findViewById(R.id.tv_redemption_type);
				
				holder.redeemPoints = (TextView) convertView.findViewById(R.id.tv_total_points);
				holder.dollarAmt = (TextView) convertView.findViewById(R.id.tv_amt);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The description is re-read for every row, trimmed, and combined with
			// points_sub_total into the subtotal label.
			String rewardDesc = Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()).toString().trim();
		
			String subTotalLbl = String.format("%s %s",rewardDesc, getString(R.string.points_sub_total));

			
			RewardsOrderList rewardsOrderList = getItem(position);
			
			// Special characters are removed from the amount and the points before parsing, and
			// only the amount is shown as currency with a "$" prefix.
			holder.dollarAmt.setText("$"+StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(rewardsOrderList.getAmount())), true));    
			holder.redeemPoints.setText(StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(rewardsOrderList.getPointsRedeemed())), false));
			holder.redemptionType.setText(rewardsOrderList.getRewardsMethod());
			holder.subTotalLbl.setText(subTotalLbl);

			
			convertView.setTag(holder);
			return convertView;
		}

		/**
		 * Caches the four text views of one order row for reuse by getView.
		 */
		class ViewHolder {
			TextView subTotalLbl;
			TextView redemptionType;
			TextView redeemPoints;
			TextView dollarAmt;
		}
	}
}
