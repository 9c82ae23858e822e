/*
 * Shows the cart as a full-screen dialog built from RewardsDataManager, with cash-back entries and
 * pay-back purchases side by side in one list of Object. Removing an entry updates the manager,
 * the activity's cart count and, through CartListener, the screen underneath. Redeeming builds one
 * request from the manager. On success the manager is cleared, the screen underneath is told
 * through RewardsRedemptionSuccessListener, and the cart closes before the confirmation dialog
 * opens.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.RedeemRewardsService;
import com.selralin.services.model.CashRewardDetailVO;
import com.selralin.services.model.RedeemRewardsResponse;
import com.selralin.services.model.RedeemablePurchaseList;
import com.selralin.services.model.RedeemableTransactionsList;
import com.selralin.ui.BCDialogFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The rewards cart: lists the cash-back and pay-yourself-back items added, lets the user remove
 * them, and redeems them all in one request. A redemption empties the cart and shows the
 * confirmation.
 */
public class RewardsCartFragment extends BCDialogFragment {

	/**
	 * Told when the cart's content changes, so the screen underneath can list its items again.
	 */
	public interface CartListener {
		void refresh();
	}

	/**
	 * Told when the cart's items were redeemed.
	 */
	public interface RewardsRedemptionSuccessListener {
		void success();
	}

	private View view;
	/**
	 * Holds CashRewardDetailVO and RedeemablePurchaseList objects; every item that is not the
	 * first type is treated as the second.
	 */
	private List<Object> items = new ArrayList<Object>();
	private CartAdapter adapter;

	public static RewardsCartFragment getInstance() {
		return new RewardsCartFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title and a full-screen black theme, so the cart covers the screen.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rewards_cart, container, false);
		((ImageView) view.findViewById(R.id.iv_closeBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.btn_redeem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redeem();
			}
		});
		adapter = new CartAdapter(getActivity());
		((ListView) view.findViewById(R.id.lst_cart_items)).setAdapter(adapter);
		// The adapter must exist before loadItems, which notifies it. An empty cart leaves the
		// redeem button disabled.
		loadItems();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackRewardsCartScreenLoad();
	}

	/**
	 * Lists the cart's cash-back entries, then its pay-back purchases.
	 */
	private void loadItems() {
		RewardsDataManager manager = RewardsDataManager.getInstance();
		items.clear();
		items.addAll(manager.getCashBackCartItems());
		items.addAll(manager.getmPayBackItems());
		((Button) view.findViewById(R.id.btn_redeem)).setEnabled(!items.isEmpty());
		adapter.notifyDataSetChanged();
	}

	private String points(Object item) {
		if (item instanceof CashRewardDetailVO) {
			return ((CashRewardDetailVO) item).getPointsTotal();
		}
		// A purchase's points come from the pay-back option picked for it, not from the purchase
		// itself.
		return transaction((RedeemablePurchaseList) item).getPointsToRedeem().toString();
	}

	/**
	 * The pay-back option chosen for a purchase in the cart.
	 */
	private RedeemableTransactionsList transaction(RedeemablePurchaseList purchase) {
		// Returns the first cart transaction found in the purchase's own option list, or null if
		// none is there.
		for (RedeemableTransactionsList transaction : RewardsDataManager.getInstance().getmtransactionListCartItem()) {
			if (purchase.getRedeemableTransactionsList().contains(transaction)) {
				return transaction;
			}
		}
		return null;
	}

	private void remove(Object item) {
		RewardsDataManager manager = RewardsDataManager.getInstance();
		if (item instanceof CashRewardDetailVO) {
			manager.removeCashCartItem((CashRewardDetailVO) item);
		} else {
			// A pay-back purchase is handed to addPayBackItemsAvailableList instead of a remove
			// call. Afterwards the activity's count is updated, then the list and the screen
			// underneath are rebuilt from the manager.
			manager.addPayBackItemsAvailableList((RedeemablePurchaseList) item);
		}
		((MainSlidingActivity) getActivity()).updateCartItems(manager.getCartItemsCount());
		loadItems();
		Fragment screen = getFragmentManager().findFragmentById(R.id.content_frame);
		if (screen instanceof CartListener) {
			((CartListener) screen).refresh();
		}
	}

	/**
	 * Sends the cart as one REDEEM_REWARDS request.
	 */
	private void redeem() {
		AnalyticsManager.getInstance().trackRewardsCheckoutScreenLoad();
		RewardsDataManager manager = RewardsDataManager.getInstance();
		// Clears the request object first, so no earlier request object is carried into this one.
		manager.clearRedeemRewardsRequestObject();
		String request = manager.redeemRewardsRequest(manager.createReedemRewardsRequest());
		RedeemRewardsService.redeemRewardsService(RedeemRewardsService.getJsonData(request), this);
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		super.serviceRequestCompleted(response);
		// Other response types are ignored and leave the cart open.
		if (response instanceof RedeemRewardsResponse) {
			RewardsDataManager.getInstance().clearData();
			MainSlidingActivity activity = (MainSlidingActivity) getActivity();
			// Read after clearData, so the count reflects the emptied cart.
			activity.updateCartItems(RewardsDataManager.getInstance().getCartItemsCount());
			Fragment screen = getFragmentManager().findFragmentById(R.id.content_frame);
			if (screen instanceof RewardsRedemptionSuccessListener) {
				((RewardsRedemptionSuccessListener) screen).success();
			}
			// The activity was taken before dismiss because the confirmation is shown through its
			// fragment manager once the cart is gone.
			dismiss();
			RewardsConfirmationFragment.getInstance((RedeemRewardsResponse) response)
					.show(activity.getSupportFragmentManager().beginTransaction(), "ConfirmationDialog");
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);
		// This method neither dismisses the cart nor changes its items; it only shows the error
		// dialog after the base handling.
		DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title),
				getString(R.string.rw_redeem_error), getActivity(), "Ok");
	}

	private class CartAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public CartAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, since the items have no stable ids of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rewards_cart_list_item, parent, false);
			}
			final Object item = getItem(position);
			String method;
			String amount;
			if (item instanceof CashRewardDetailVO) {
				method = ((CashRewardDetailVO) item).getRedemptionType().getLabel();
				amount = ((CashRewardDetailVO) item).getAmount();
			} else {
				method = ((RedeemablePurchaseList) item).getTransactionDesc();
				// A purchase's amount is its chosen option's credit amount, formatted with true,
				// while the points below are formatted with false.
				amount = StringUtils.formatRewards(transaction((RedeemablePurchaseList) item).getCreditAmount(), true);
			}
			((TextView) convertView.findViewById(R.id.tv_redemption_type)).setText(method);
			((TextView) convertView.findViewById(R.id.tv_amt)).setText("$" + amount);
			((TextView) convertView.findViewById(R.id.tv_total_points)).setText(
					StringUtils.formatRewards(new BigDecimal(points(item)), false));
			// The listener is set on every bind because rows are reused, so it must capture the
			// item now at this position.
			convertView.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remove(item);
				}
			});
			return convertView;
		}
	}
}
