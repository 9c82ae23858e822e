/*
 * Shows the purchases that can be redeemed with pay-yourself-back rewards, along with the member's
 * current reward total and an optional calculator link. getInstance stores the purchases response
 * in the arguments bundle. onCreate reads it back and raises a flag when no purchase list exists.
 * setUpUI then shows either a not-available message or a list bound to the eligible purchases held
 * by RewardsDataManager. Tapping a row pushes a detail fragment for that purchase, and refresh
 * rebuilds the screen on the already inflated view.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.GetPYBRedeemablePurchasesResponse;
import com.selralin.services.model.RedeemablePurchaseList;
import com.selralin.services.model.RewardItem;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class PaybackRewardsFragment extends RewardsBaseFragment 
implements RewardsCartFragment.CartListener, RewardsCartFragment.RewardsRedemptionSuccessListener
{
	/**
	 * Holds the fragment most recently created by either getInstance overload. The no-argument
	 * overload returns it as is, so it carries whatever arguments it was created with.
	 */
	private static PaybackRewardsFragment instance = null;
	private PurchasesListAdapter purchasesListAdapter;
	private ListView mRewardsListView;
	/**
	 * Bundle key under which the purchases response travels from getInstance to onCreate.
	 */
	private static String PYB_VO_BUNDLE_KEY = "pybredeemablepurchases_vo";
	private GetPYBRedeemablePurchasesResponse pybRewardsVO = null;
	/**
	 * Set in onCreate when the response or its purchase list is null. setUpUI then shows the
	 * not-available text instead of binding the list.
	 */
	private boolean purchasesNotAvailable = false;
	private TextView tv_caluculator;
	private View mview;
	private static final String PAY_YOURSELF_BACK = "PAY_YOURSELF_BACK";
	private List<RedeemablePurchaseList> eligiblePurchaseList = null;
	/**
	 * This is the list the adapter reads. onCreate seeds it from the response, and setUpUI
	 * replaces it with RewardsDataManager's list whenever that list is non-null.
	 */
	private List<RedeemablePurchaseList> eligiblePurchaseListUpdated = null;
	
	String readyToSpend = "";
	
	/**
	 * Passes the response as a Serializable argument so it is restored along with the fragment,
	 * and records the new fragment in instance.
	 */
	public static PaybackRewardsFragment getInstance(
			GetPYBRedeemablePurchasesResponse pybRewardsVO) 
	{
		PaybackRewardsFragment f = new PaybackRewardsFragment();
		Bundle args = new Bundle();
		args.putSerializable(PYB_VO_BUNDLE_KEY, pybRewardsVO);
		f.setArguments(args);
		instance = f;
		return f;
	}
	
	/**
	 * When no fragment is stored, creates one without arguments. onCreate then leaves
	 * purchasesNotAvailable false and both lists null.
	 */
	public static PaybackRewardsFragment getInstance()
	{
		if(instance == null)
		{
			instance = new PaybackRewardsFragment();
		}
		return instance;		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		readyToSpend = this.getString(R.string.ready_to_spend);
		
		Bundle args = this.getArguments();
		readyToSpend = this.getString(R.string.ready_to_spend);
		if (args != null) {
			pybRewardsVO = (GetPYBRedeemablePurchasesResponse) args
					.getSerializable(PYB_VO_BUNDLE_KEY);
			if (pybRewardsVO == null
					|| pybRewardsVO.getRedeemablePurchaseList() == null) {
				purchasesNotAvailable = true;
			}
			else {
				eligiblePurchaseList = pybRewardsVO.getEligibleRedeemablePurchaseList();
				eligiblePurchaseListUpdated = eligiblePurchaseList;
			
			}
		}
	}
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mview = inflater.inflate(R.layout.fragment_pay_back_list, null);
		
		
		tv_caluculator = (TextView) mview.findViewById(R.id.tv_caluculator);
		// Besides deciding visibility, displayCaluculator stores the pay-yourself-back calculator
		// categories in RewardsDataManager as a side effect.
		tv_caluculator.setVisibility(displayCaluculator()? View.VISIBLE : View.GONE);

		tv_caluculator.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				FunPointsCaluculatorFragment.getInstance().show(ft, "FunPointsDialog");
				
			}
		});
		
		if(mview != null)
		{
			setUpUI(mview);
		}
		
		return mview;
	}

	
	/**
	 * Fills the title, the total and the list on the given view. refresh calls it again on the
	 * same view, and each call creates a fresh adapter and reattaches the calculator click
	 * listener.
	 */
	public View setUpUI(View view)
	{		
		((TextView) view.findViewById(R.id.title)).setText(RewardsDataManager.getInstance().getRedemptionTypeText());	
		
		initTotalRewardsView(view);
		
		
		
	
		tv_caluculator = (TextView) view.findViewById(R.id.tv_caluculator);

		tv_caluculator.setOnClickListener(new View.OnClickListener() 
				{
			@Override
			public void onClick(View v)
			{
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				FunPointsCaluculatorFragment.getInstance().show(ft, "FunPointsDialog");
				
			}
		});
		
		if (purchasesNotAvailable) {
			((TextView) view.findViewById(R.id.page_desc))
					.setText(R.string.purchases_not_available);
		} 
		else
		{
			mRewardsListView = (ListView) view.findViewById(R.id.rewards_list);
			mRewardsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// When the manager holds no list, no adapter is set and the list view keeps whatever
			// it showed before.
			if(RewardsDataManager.getInstance().getEligibleRedeemablePurchaseList() != null)
			{
				eligiblePurchaseListUpdated = RewardsDataManager.getInstance().getEligibleRedeemablePurchaseList();
				purchasesListAdapter = new PurchasesListAdapter(getActivity());
				mRewardsListView.setAdapter(purchasesListAdapter);
				purchasesListAdapter.notifyDataSetChanged();
			}
		}
		return  view;
	}
	
	private void initTotalRewardsView(View view) {
		TextView currentRewardsTv = (TextView)view.findViewById(R.id.current_rewards_tv);
		// The text is the formatted points, then the description with HTML markup removed and
		// trimmed, then the ready_to_spend string, joined by single spaces.
		String rewardPoints = StringUtils.formatRewards(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsPoints(), false);
		String rewardDesc = Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()).toString().trim();	
		currentRewardsTv.setText(String.format("%s %s %s",rewardPoints, rewardDesc, readyToSpend));
	}
    

	/**
	 * Null items are ignored; otherwise the detail screen for that purchase is pushed onto the
	 * main activity's stack.
	 */
	public   void selectPurchaseItem(RedeemablePurchaseList listItem) {
		if(listItem != null)
		{
			getMainActivity().pushFragment(PayBackSelectionDetailFragment.getInstance(listItem));
			
		}
	}
	
	@Override
	public void refresh()
	{
		// mview is null until onCreateView runs, so a refresh before then does nothing.
		if(mview != null)
		{
			setUpUI(mview);
		}
		
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		AnalyticsManager.getInstance().trackRewardsPYBLoad();
	}
	
	/**
	 * Returns the display flag of the first reward type equal to PAY_YOURSELF_BACK, ignoring case.
	 * Returns false when the type list is null or nothing matches. Categories are stored only when
	 * both the rates and their category list are non-null.
	 */
	private boolean displayCaluculator()
	{
		List<RewardItem> rewardItemList = BarclayCardApplication.getApplication().getRewardsRedemptionTypesResponse().getRewardItem();
		if(rewardItemList != null)
		{
			for(RewardItem item : rewardItemList)
			{
				if(item.getType().equalsIgnoreCase(PAY_YOURSELF_BACK))
				{
					if((item.getRedemptionCalculatorRates() != null) 
							&& (item.getRedemptionCalculatorRates().getCalculatorRateCategoryList() != null))
					{
						RewardsDataManager.getInstance().setRedemptionCaluculatorCategories(item.getRedemptionCalculatorRates().getCalculatorRateCategoryList());
					}
					return item.getDisplayCalculator();
				}
			}
		}
		return false;
		
	}
	

	/**
	 * Redemption-success callback: pops this screen off the main activity's stack, but only once
	 * its view has been inflated.
	 */
	@Override
	public void success() {
		if(mview != null)
		{
			getMainActivity().popFragment();
		}
	}
	
	/**
	 * Adapter that lists the eligible redeemable purchases; tapping a row opens its detail.
	 */
	private class PurchasesListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		
		public PurchasesListAdapter(Context context) {
			if (context != null) {
				inflater = LayoutInflater.from(context);
			}
		}

		@Override
		public int getCount() {
			// Reports zero rows while the list is null, so getItem is not called on a null list.
			return eligiblePurchaseListUpdated != null ? eligiblePurchaseListUpdated.size() : 0;
		}

		@Override
		public RedeemablePurchaseList getItem(int position) {
			return eligiblePurchaseListUpdated.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the template and caches its four TextViews in a ViewHolder tag. A
			// recycled row reuses the holder instead of looking the views up again.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.reward_list_item_template, null);
				holder = new ViewHolder();
				holder.daysLeft = (TextView) convertView
						.findViewById(R.id.tv_days_left_value);
				holder.transactionDesc = (TextView) convertView
						.findViewById(R.id.tv_reward_Title);
				holder.transactionDate = (TextView) convertView
						.findViewById(R.id.tv_reward_date);
				holder.transactionAmount = (TextView) convertView
						.findViewById(R.id.tv_reward_amount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RedeemablePurchaseList purchaseListItem = getItem(position);
			holder.daysLeft.setText(Integer.toString(purchaseListItem.getDaysLeft()));
			holder.transactionDesc.setText(purchaseListItem.getTransactionDesc());
			holder.transactionDate.setText(purchaseListItem.getTransactionDate());
			// The amount is converted to a BigDecimal before formatting and is prefixed with a
			// dollar sign.
			holder.transactionAmount.setText("$" + StringUtils.formatRewards(new BigDecimal(purchaseListItem.getTransactionAmount()), true));
			// The listener is replaced on every bind, so a recycled row opens the purchase it
			// currently shows.
			convertView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPurchaseItem(purchaseListItem);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView daysLeft;
			TextView transactionDesc;
			TextView transactionDate;
			TextView transactionAmount;
		}
	};
	
}
