/*
 * Shows one redeemable purchase with its payback options, and lets the user pick one option and
 * add it to the rewards cart. getInstance puts the purchase into the arguments, and onCreate reads
 * it back and takes its eligible transactions as the adapter's data. onCreateView fills the header
 * from the purchase and from the app's rewards summary, then binds the list through
 * PaybackOptionsAdapter. Tapping a row stores it in mtransactionListItem, redraws the list and
 * enables the add button. showCart then hands the purchase and the chosen option to
 * RewardsDataManager, opens the cart dialog and pops this screen.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.RedeemablePurchaseList;
import com.selralin.services.model.RedeemableTransactionsList;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class PayBackSelectionDetailFragment extends RewardsBaseFragment {

	private Button btn_AddToCart;
	private PaybackOptionsAdapter mPaybackItemsAdapter;
	private ListView lst_payback_items;
	/**
	 * The option the user tapped last. It is null until a row is tapped, and the add button stays
	 * disabled while it is null.
	 */
	private RedeemableTransactionsList mtransactionListItem;

	private RedeemablePurchaseList redeemablePurchaseDetail = null;
	/**
	 * Stays null when no arguments or no purchase are given, and the adapter then reports zero
	 * rows.
	 */
	private List<RedeemableTransactionsList> payBackItems = null;

	/**
	 * Key under which the serialized purchase is stored in the arguments bundle.
	 */
	private static String PYB_PURCHASE_ITEM = "pybRedeemablePurchaseListItem";

	public static PayBackSelectionDetailFragment getInstance(
			RedeemablePurchaseList purchaseItem) {
		PayBackSelectionDetailFragment f = new PayBackSelectionDetailFragment();
		Bundle args = new Bundle();
		// Stored as a Serializable in the fragment arguments so that onCreate can read it back.
		args.putSerializable(PYB_PURCHASE_ITEM, purchaseItem);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			redeemablePurchaseDetail = (RedeemablePurchaseList) args
					.getSerializable(PYB_PURCHASE_ITEM);
			// Items are loaded only when both the purchase and its redeemable transactions list
			// exist, and otherwise the list shows no rows.
			if (redeemablePurchaseDetail != null
					&& redeemablePurchaseDetail.getRedeemableTransactionsList() != null) {
				payBackItems = redeemablePurchaseDetail
						.getEligibleTransactionsList();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payback_selection, null);

		TextView title = (TextView) view.findViewById(R.id.title);
		// The title comes from the redemption type text currently held by RewardsDataManager.
		title.setText(RewardsDataManager.getInstance().getRedemptionTypeText());

		((TextView) view.findViewById(R.id.tv_reward_title))
				.setText(redeemablePurchaseDetail
						.getTransactionDesc());

		((TextView) view.findViewById(R.id.tv_reward_title))
				.setText(redeemablePurchaseDetail
						.getTransactionDesc());
		((TextView) view.findViewById(R.id.transaction_amount_tv))
				.setText("$"
						+ StringUtils.formatRewards(
								new BigDecimal(redeemablePurchaseDetail
										.getTransactionAmount()), true));
		((TextView) view.findViewById(R.id.transaction_date_tv))
				.setText(redeemablePurchaseDetail
						.getTransactionDate());
		((TextView) view.findViewById(R.id.transaction_days_tv))
				.setText(Integer.toString(redeemablePurchaseDetail
						.getDaysLeft()));

		// Fills the header with the current balance from the application's summary result.
		initTotalRewardsView(view);

		lst_payback_items = (ListView) view.findViewById(R.id.lst_payback_items);
		mPaybackItemsAdapter = new PaybackOptionsAdapter(getActivity());
		lst_payback_items.setAdapter(mPaybackItemsAdapter);

		btn_AddToCart = (Button) view.findViewById(R.id.btn_add_to_cart);
		btn_AddToCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showCart();

			}
		});

		// Starts disabled because showCart needs a chosen option, and enableAddToCartButton turns
		// it on after a row tap.
		btn_AddToCart.setEnabled(false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackRewardPYBDetailLoad();
	}

	private void initTotalRewardsView(View view) {
		TextView currentRewardsTv = (TextView) view
				.findViewById(R.id.current_rewards_tv);

		// Joins the formatted points, the plain-text form of the HTML rewards description and the
		// ready-to-spend string, with one space between each.
		String rewardPoints = StringUtils.formatRewards(BarclayCardApplication
				.getApplication().getSummaryResult().getRewardsVO()
				.getRewardsPoints(), false);
		String rewardDesc = Html.fromHtml(
				BarclayCardApplication.getApplication().getSummaryResult()
						.getRewardsVO().getRewardsDescription()).toString();
		String readyToSpend = getString(R.string.ready_to_spend);
		currentRewardsTv.setText(String.format("%s %s %s", rewardPoints,
				rewardDesc, readyToSpend));
	}

	private void showCart() {
		// The selection is stored before getCartItemsCount is read, so the count passed to
		// updateCartItems is taken after this change. Only then is the cart dialog shown and this
		// screen popped.
		RewardsDataManager.getInstance().setmPayBackItems(redeemablePurchaseDetail, mtransactionListItem);
		getMainActivity().updateCartItems(
				RewardsDataManager.getInstance().getCartItemsCount());
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		RewardsCartFragment cartFragment = RewardsCartFragment.getInstance();
		cartFragment.show(ft, "CartDialog");
		getMainActivity().popFragment();
	}

	private void enableAddToCartButton(RedeemableTransactionsList mItem) {
		// Enabled only while a selection exists, so a null item disables the button.
		btn_AddToCart.setEnabled(mItem != null);
	}

	/**
	 * Adapter over payBackItems. Which row is checked is kept in the outer mtransactionListItem,
	 * not inside the adapter.
	 */
	private class PaybackOptionsAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		/**
		 * Caches the row's child views so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			View chkImageView;
			TextView dollarAmt;
			TextView redeemPoints;
		}

		public PaybackOptionsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (payBackItems != null) ? payBackItems.size() : 0;
		}

		@Override
		public RedeemableTransactionsList
		getItem(int position) {
			return payBackItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The label depends only on summary data, so it is set once when a row is inflated and
			// not on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.template_payback_selection, null);
				TextView pointsLbl = (TextView) convertView
						.findViewById(R.id.tv_rewards_to_redeem_lbl);

				String rewardDesc = Html.fromHtml(
						BarclayCardApplication.getApplication()
								.getSummaryResult().getRewardsVO()
								.getRewardsDescription()).toString().trim();
				pointsLbl.setText(String.format("%s %s", rewardDesc,
						getString(R.string.points_to_redeem)));

				holder = new ViewHolder();
				holder.chkImageView = convertView
						.findViewById(R.id.chk_paybackitem);
				holder.dollarAmt = (TextView) convertView
						.findViewById(R.id.tv_reward_amount);
				holder.redeemPoints = (TextView) convertView
						.findViewById(R.id.tv_redeem_points);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getItem reads payBackItems directly, which holds because getCount returns the same
			// list's size.
			final RedeemableTransactionsList transactionListItem = getItem(position);

			// The credit amount is turned into its string form before the BigDecimal is built,
			// then formatted with the flag set to true and given a dollar sign prefix.
			holder.dollarAmt
					.setText("$"
							+ StringUtils
									.formatRewards(
											new BigDecimal(
													String.valueOf(transactionListItem
															.getCreditAmount())),
											true));

			holder.redeemPoints.setText(StringUtils.formatRewards(
					transactionListItem.getPointsToRedeem(), false));
			
			
			convertView.setTag(holder);

			// A new listener is set on every bind so that a recycled row captures the item for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Redrawing every row moves the checked mark to the tapped item, because each
					// bind compares its item with mtransactionListItem.
					mtransactionListItem = transactionListItem;
					PaybackOptionsAdapter.this.notifyDataSetChanged();
					enableAddToCartButton(mtransactionListItem);
				}
			});

			// A row is shown as selected only when its item equals the stored choice under the
			// item's equals method.
			holder.chkImageView
					.setSelected(transactionListItem
							.equals(mtransactionListItem));
			return convertView;
		}
	}

}
