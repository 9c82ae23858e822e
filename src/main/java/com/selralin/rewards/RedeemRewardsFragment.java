/*
 * Rewards home screen: shows the member's points, a welcome title and the redemption types taken
 * from the response passed to newInstance. setUpView checks that response's status. A missing
 * status code opens an error dialog that logs out, while a present one lets checkEligibility
 * choose between the list and a not-eligible message. Selecting a type records its title in
 * RewardsDataManager and opens either the pay-yourself-back screen or the cash back screen. For
 * pay-yourself-back, a purchases response cached in RewardsDataManager is reused. Otherwise the
 * response is fetched, and serviceRequestCompleted caches it and opens the screen.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetPYBRedeemablePurchasesService;
import com.selralin.services.model.GetPYBRedeemablePurchasesResponse;
import com.selralin.services.model.GetRewardsRedemptionTypesResponse;
import com.selralin.services.model.RewardItem;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CustomLinkMovementMethod;
import com.selralin.utils.StringUtils;

import java.util.List;

public class RedeemRewardsFragment extends RewardsBaseFragment implements RewardsCartFragment.CartListener 
{
	private RedemptionTypesListAdapter adapter;
	private GetRewardsRedemptionTypesResponse mRewardsRedemptionTypesResponse = null;
	/**
	 * Stays null when there are no arguments or the response has no items, and the adapter then
	 * shows zero rows.
	 */
	private List<RewardItem> redemptionTypes = null;
	private LinearLayout mainLayout;
	private TextView  notEligibleMesg;
	private static final String REDEEM_REWARDS_TYPES = "redeem_rewards_types";
	private View mView;
	/**
	 * The only status code for which checkEligibility shows the redemption list.
	 */
	private static final String REDEEM_REWARDS_TYPES_SERVICE_SUCCESS = "100";
	private ListView redemptionTypesList;
	private TextView currentRewardsTv;
	private TextView optionSetDescTv;
	public static RedeemRewardsFragment newInstance(
			GetRewardsRedemptionTypesResponse mRewardsRedemptionTypesResponse) {
		RedeemRewardsFragment instance = new RedeemRewardsFragment();
		Bundle args = new Bundle();
		args.putSerializable(REDEEM_REWARDS_TYPES, mRewardsRedemptionTypesResponse);
		instance.setArguments(args);		
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null)
		{
			mRewardsRedemptionTypesResponse = (GetRewardsRedemptionTypesResponse)args.getSerializable(REDEEM_REWARDS_TYPES);
			if(mRewardsRedemptionTypesResponse != null && mRewardsRedemptionTypesResponse.getRewardItem() != null)
			{
				redemptionTypes = mRewardsRedemptionTypesResponse.getRewardItem();
			}
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the cart badge from RewardsDataManager every time the screen resumes.
		getMainActivity().updateCartItems(RewardsDataManager.getInstance().getCartItemsCount());
		AnalyticsManager.getInstance().trackRewardsHomeScreenLoad();
		AnalyticsManager.getInstance().trackRewardsRedemptionInitiation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView  = inflater.inflate(R.layout.v4_fragment_redeem_rewards, null);
		setUpView(mView);
		return mView;
	}
	
	public void setUpView(View mView)
	{	
		mainLayout = (LinearLayout) mView.findViewById(R.id.main_layout);
		notEligibleMesg = (TextView) mView.findViewById(R.id.not_eligible_mesg);
		// Only a response with a non-empty status code reaches the eligibility check. Otherwise
		// the error dialog with logout is shown, and the rest of the view is still built below.
		if(mRewardsRedemptionTypesResponse != null && 
		     mRewardsRedemptionTypesResponse.getStatusInfo() != null
				&&! StringUtils.isNullOrEmpty(mRewardsRedemptionTypesResponse.getStatusInfo().getStatusCode()))
		{
			checkEligibility(mRewardsRedemptionTypesResponse.getStatusInfo().getStatusCode());
		}
		else
		{
			DialogManager.getInstance().showErrorDialogAndLogout(getActivity(), "Error", "We are sorry, but the service is currently unavailable.  Please try again at a later time.");
		}
		
		redemptionTypesList = (ListView) mView.findViewById(R.id.redemptionTypesList);
		currentRewardsTv = (TextView) mView.findViewById(R.id.current_rewards_tv);
		// Points and description are joined by one space, and the description is converted from
		// HTML.
		currentRewardsTv.setText(StringUtils.formatRewards(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsPoints(),false) + " " +  Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()));	
		optionSetDescTv  = (TextView)mView.findViewById(R.id.tv_rewards_welcome_title);		
		
		// Drop a trailing "rewards" so the title doesn't repeat it
		String cpcDesc = BarclayCardApplication.getApplication().getCpcDescription();
		// The length check keeps substring in range. For "Cash Rewards", the last seven characters
		// match, and replace removes every occurrence of "Rewards", leaving "Cash ". The title
		// then reads "Welcome to your Cash  Rewards".
		if(!StringUtils.isNullOrEmpty(cpcDesc) && cpcDesc.length() >= 7 && ((cpcDesc.substring(cpcDesc.length()-7, cpcDesc.length())).equalsIgnoreCase("rewards")))
			cpcDesc = cpcDesc.replace(cpcDesc.substring(cpcDesc.length()-7, cpcDesc.length()), "");
		optionSetDescTv.setText("Welcome to your "+ cpcDesc + " Rewards");
		
		adapter = new RedemptionTypesListAdapter(getActivity());		
		redemptionTypesList.setAdapter(adapter);	
		
		LinearLayout btn_currentRewards = (LinearLayout)mView.findViewById(R.id.ll_current_Rewards);
		btn_currentRewards.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				showRewardsActivity();
				
			}
		});
		
	
		// currentPage is a static field, so this value is shared by every view that uses
		// CustomLinkMovementMethod.
		CustomLinkMovementMethod.currentPage = "REWARDS HOME";
		TextView additionalRewardsTextView = (TextView) mView.findViewById(R.id.tv_additional_rewards);
		additionalRewardsTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
		
	}
	
	public void showRewardsActivity()
	{
		// Shows the current rewards activity as a dialog tagged "current_rewards".
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		RewardsActivityFragment.getInstance().show(ft, "current_rewards");
	}
	
	/**
	 * This method checks the status code from GetRewardsRedemptionResponse service.
	 * Available items are shown on screen if it is "100"; in all other cases
	 * the not-eligible message with the partner contact number is shown instead.
	 */
	public void checkEligibility(String status)
	{
		// With "100", the main layout is visible and the message is gone; any other code reverses
		// both. The message text is set and linkified in either case, even while hidden.
		mainLayout.setVisibility(status.equals(REDEEM_REWARDS_TYPES_SERVICE_SUCCESS) ? LinearLayout.VISIBLE : LinearLayout.GONE);
		notEligibleMesg.setVisibility(status.equals(REDEEM_REWARDS_TYPES_SERVICE_SUCCESS) ? TextView.GONE : TextView.VISIBLE);
		notEligibleMesg.setText(getString(R.string.not_eligible)+" "+BarclayCardApplication.getApplication().getPartnerContactNumber() + ".");
		// Makes text matching the phone pattern tappable as a tel: link.
		Linkify.addLinks(notEligibleMesg, AppUtils.PHONE_PATTERN, "tel:", AppUtils.PHONE_NUMBER_MATCH_FILTER, null);
	}
	
	/**
	 * Adapter that lists the available redemption types; tapping a row selects that type.
	 */
	private class RedemptionTypesListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public RedemptionTypesListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Zero rows while redemptionTypes is null, so getItem is not reached with a null list.
			return redemptionTypes != null ? redemptionTypes.size() : 0;
		}

		@Override
		public RewardItem getItem(int position) {
			return redemptionTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.rewards_redemption_types_listitem, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.titletv);
				holder.desc = (TextView) convertView.findViewById(R.id.tv_payback_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RewardItem rewardItem = getItem(position);
			// Title and description arrive as HTML and are rendered as styled text.
			holder.title.setText(Html.fromHtml(rewardItem.getTitle()));
			holder.desc.setText(Html.fromHtml(rewardItem.getDesc()));
			convertView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectItem(rewardItem);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView desc;
		}
	};


	public void selectItem(RewardItem rewardItem) {
		// Items without a type are ignored. The type is compared ignoring case, and any type other
		// than PAY_YOURSELF_BACK opens the cash back screen.
		if(rewardItem != null && rewardItem.getType() != null )
		{
			RewardsDataManager.getInstance().setRedemptionTypeText(rewardItem.getTitle());
			if(rewardItem.getType().equalsIgnoreCase("PAY_YOURSELF_BACK"))
			{
				BarclayCardApplication.getApplication().setReplenishPgmLabel(rewardItem.getReplenishPgmLabel());
				if(RewardsDataManager.getInstance().getPybPurchasesResponse() != null)
				{
					getMainActivity().pushFragment(PaybackRewardsFragment.getInstance(RewardsDataManager.getInstance().getPybPurchasesResponse()));
				}
				else 
				{
					// Passes this fragment as the listener, so the result arrives in
					// serviceRequestCompleted.
					GetPYBRedeemablePurchasesService.getPYBRedeemablePurchases(this);
				}
				
			}
			else {
				getMainActivity().pushFragment(CashBackRewardsFragment.getInstance());
			}
		}

	}


	@Override
	public void serviceRequestCompleted(Object obj) 
	{
		// The spinner is dismissed for every result. Only a purchases response is cached and opens
		// the pay-yourself-back screen, and any other object is ignored.
		DialogManager.getInstance().dismissProgressSpinner();
		if(obj instanceof GetPYBRedeemablePurchasesResponse)
		{
			GetPYBRedeemablePurchasesResponse response = (GetPYBRedeemablePurchasesResponse)obj;
			RewardsDataManager.getInstance().setPybPurchasesResponse(response);
			getMainActivity().pushFragment(PaybackRewardsFragment.getInstance(response));
		}
		
	}

	/**
	 * Left empty, so refresh requests do not rebuild this screen.
	 */
	@Override
	public void refresh()
	{
		
	}
}
