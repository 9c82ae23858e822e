/*
 * Shows the review screen for the pending balance transfers kept in the BalanceTransferDataManager
 * singleton. A header cell shows the selected offer's rate and text; the list adapter reads the
 * manager's detail list on every call, and an edit label switches rows into delete mode. Add-more
 * is disabled once three transfers exist, and Next proceeds only when the summed totals fit within
 * the available credit. All navigation goes through the hosting activity when it implements
 * IBalanceTransferCallbacks, and deleting the last row disables Next and clears the manager's
 * data.
 */
package com.selralin.tools.balancetransfer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.ui.DialogManager;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class BalanceTransferListFragment extends BalanceTransferFragment {

	/**
	 * Set only in onCreate while attached. The adapter and every click handler use it, so
	 * onCreate must run before onCreateView.
	 */
	private Activity mActivity;
	private Button	nextButton;
	private TextView editBalanceTransferlistItemTextView;
	private TextView balanceTransferOfferAprTextView;
	private TextView balanceTransferOfferDetailsTextView;
	private TextView balanceTransferLimitReachedTextView;
	/**
	 * True while rows show their delete icons; flipped by the edit label and read on each row
	 * bind.
	 */
	private boolean delete_enabled;
	private BalanceTransferPendingListAdapter balanceTransferPendingListAdapter;
	private TextView emptyListDesc;
	private Button addMoreTransfersButton;
	private ImageView closeButton;



	//Creates a new instance of the fragment
	public static BalanceTransferListFragment getInstance(){
		BalanceTransferListFragment f = new BalanceTransferListFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When detached, getActivity returns null and mActivity keeps its previous value.
		if(getActivity() != null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.v4_fragment_balance_transfer_completion, container, false);

		emptyListDesc = (TextView) view.findViewById(R.id.empty_list_desc);
		addMoreTransfersButton = (Button) view.findViewById(R.id.btn_add_more_transfers);
		closeButton = (ImageView) view.findViewById(R.id.iv_backChevron);
		nextButton = (Button) view.findViewById(R.id.next);
		editBalanceTransferlistItemTextView = (TextView)view.findViewById(R.id.tv_editbt);               
		balanceTransferOfferDetailsTextView = (TextView) view.findViewById(R.id.offer_txt_view);
		balanceTransferOfferAprTextView = (TextView) view.findViewById(R.id.apr_txt);
		balanceTransferLimitReachedTextView = (TextView) view.findViewById(R.id.list_limit_reached_desc_textview);
		// Listeners are wired before the adapter exists; only the edit listener uses the adapter,
		// and it reads the field at click time, after it is assigned below.
		onClickCloseButton();
		onClickNextButton();
		onClickAddMoreTransfers();
		setUpOfferCell();

		ListView list = (ListView) view.findViewById(R.id.transfer_list);
		balanceTransferPendingListAdapter = new BalanceTransferPendingListAdapter(mActivity);
		list.setAdapter(balanceTransferPendingListAdapter);
		onClickEditBTList();

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackBalanceTransferReviewScreenLoad();

		//Clear Balance transfer detail object
		BalanceTransferDataManager.getInstance().clearData();

	}

	/**
	 * Initializes BT Offer details in the offer cell.
	 */

	private void setUpOfferCell() {
		// Needs an offer instance already stored in the manager. The APR line is the rate after
		// StringUtils.removeDecimalSeparatorFromWholeNumber, then the percent constant, then the
		// label text.
		OfferInstanceList item = BalanceTransferDataManager.getInstance().getOfferInstance();
		balanceTransferOfferAprTextView.setText(StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getRate()) 
				+ Constants.PERCENTILE + " Annual percentage rate");
		balanceTransferOfferDetailsTextView.setText(BalanceTransferUtils.createOfferText(item));

	}

	private void onClickAddMoreTransfers() {
		addMoreTransfersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Without a callbacks host the tap does nothing.
				if (mActivity instanceof IBalanceTransferCallbacks) {
					((IBalanceTransferCallbacks) mActivity).addAnotherTransferWithoutBackStack();

				}

			}
		});

	}

	private void onClickNextButton() {

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {    

				// The credit check and a callbacks host must both hold; if either fails, the
				// dialog about exceeding the current balance is shown instead.
				if ((checkForCurrentBalanceOnAccount()) && (mActivity instanceof IBalanceTransferCallbacks)) {

					((IBalanceTransferCallbacks) mActivity).showBalanceTransferTermsAndConditions();
				}
				else
				{
					DialogManager.getInstance().setupSingleButtonDismissDialog("Error", Constants.
							ERROR_GREATER_THAN_CURRENT_BALANCE, mActivity, "Ok");
				}

			}
		});

	}

	private void onClickCloseButton() {
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {    
				// Pops to the root first and then starts another transfer, in that order.
				if (mActivity instanceof IBalanceTransferCallbacks) {
					
					 ((IBalanceTransferCallbacks) mActivity).popToRootFragment();
					((IBalanceTransferCallbacks) mActivity).addAnotherTransferWithoutBackStack();
				}

			}
		});

	}


	private void onClickEditBTList() {
		editBalanceTransferlistItemTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Each tap flips delete mode and swaps the label between edit and done;
				// notifyDataSetChanged then rebinds every visible row so its delete icon follows
				// the new flag.
				if(delete_enabled)
				{
					editBalanceTransferlistItemTextView.setText(R.string.edit);
					delete_enabled = false;

				} else {
					delete_enabled = true;
					editBalanceTransferlistItemTextView.setText(R.string.done);

				}
				balanceTransferPendingListAdapter.notifyDataSetChanged(); 

			}
		});

	}

	private class BalanceTransferPendingListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public BalanceTransferPendingListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Has a side effect: with three or more transfers the limit-reached text is shown, and
			// with fewer it is hidden, so 3 shows it and 2 hides it. A null list returns 0 and
			// leaves that text as it was.
			int size = 0;
			if(BalanceTransferDataManager.getInstance().getBalTransferDetailList() != null) {
				size = BalanceTransferDataManager.getInstance().getBalTransferDetailList().size();
				balanceTransferLimitReachedTextView.setVisibility(size < 3 ? View.GONE : View.VISIBLE);
			}
			
			return size;
		}

		@Override
		public BalanceTransferDetail getItem(int position) {
			return BalanceTransferDataManager.getInstance().getBalTransferDetailList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled; a row is inflated and its views cached only when there is none to
			// reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.balance_transfer_table_cell, null);
				holder = new ViewHolder();
				holder.accountName = (TextView) convertView.findViewById(R.id.accountName);
				holder.total = (TextView) convertView.findViewById(R.id.statusTextView);
				holder.listItem = (RelativeLayout) convertView.findViewById(R.id.balancetransfer_listitem);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final BalanceTransferDetail btCreditDetails = getItem(position);           
			holder.accountName.setText(btCreditDetails.getBankName()); 
			// The total is passed through removeSplCharacters and must then parse as a BigDecimal,
			// or the constructor throws NumberFormatException and the bind fails; the formatted
			// value gets a leading dollar sign.
			holder.total.setText("$" + StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(
					btCreditDetails.getTotal())),true));
			convertView.setTag(holder);          

			// Replaced on each bind so a recycled row edits the transfer now at its position.
			holder.listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((mActivity instanceof IBalanceTransferCallbacks)) {

						setEditItemDetails(btCreditDetails);
					}
				}

			});

			// Runs on every bind, so the add button follows the current count whenever rows are
			// drawn.
			disableAddMoreTransfersButton();
			// Not cached in the ViewHolder, so it is looked up again on every bind.
			ImageView  iv_Delete = (ImageView)convertView.findViewById(R.id.delete_bt_pending_transfer); 
			checkToEnableDeletionButton(btCreditDetails,iv_Delete);

			return convertView;
		}
		class ViewHolder {
			TextView accountName;
			TextView total;
			RelativeLayout listItem;
		}
		/**
		 * Called only after the click handler has checked that mActivity implements the callbacks,
		 * so the cast below does not fail.
		 */
		private void setEditItemDetails(BalanceTransferDetail btCreditDetails) {

			//Store the clicked Item object into BalanceTransferDetail object
			BalanceTransferDataManager.getInstance().setBalTransferDetail(btCreditDetails);

			// Switch to the edit transfer screen
			((IBalanceTransferCallbacks) mActivity).switchToEditTransfer(btCreditDetails);

		}
		private void checkToEnableDeletionButton(final BalanceTransferDetail btCreditDetails,ImageView  iv_Delete){	             

			if(delete_enabled){ 
				iv_Delete.setVisibility(View.VISIBLE);
				iv_Delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// List.remove(Object) drops the first element equal to this transfer; the
						// buttons are updated before the list is redrawn.
						BalanceTransferDataManager.getInstance().getBalTransferDetailList().remove(btCreditDetails);
						disableEditAndCompleteButton();
						balanceTransferPendingListAdapter.notifyDataSetChanged();
					}

				});

			} else{
				iv_Delete.setVisibility(View.GONE);

			}	

		}
		private void disableEditAndCompleteButton() {
			// When the last transfer is removed, the manager's list becomes null, and getCount
			// reads that as 0 on later calls. Next and the edit label are disabled and the empty
			// description is shown. While rows remain, Next is re-enabled.
			if(getCount() == 0) {
				editBalanceTransferlistItemTextView.setEnabled(false);
				editBalanceTransferlistItemTextView.setText(null);
				BalanceTransferDataManager.getInstance().clearData();
				BalanceTransferDataManager.getInstance().setBalTransferDetailList(null);
				nextButton.setEnabled(false);
				emptyListDesc.setVisibility(View.VISIBLE);
			}else {
				nextButton.setEnabled(true);              
			}

		}
		private void disableAddMoreTransfersButton() {
			// Three is the cap on pending transfers: a count of 3 or more disables the button, and
			// 0 to 2 enables it.
			if(getCount() >= 3) {
				addMoreTransfersButton.setEnabled(false);
			}else {
				addMoreTransfersButton.setEnabled(true);
			}

		}
	}

	/**
	 * Sums every pending total as a double after removeSplCharacters and returns true only when
	 * the sum is at most the available credit, with equality passing. Any exception in the loop,
	 * such as a null list or an unparsable total, returns false. For example, totals 1000.00 and
	 * 500 give 1500, which passes against 1500 of credit and fails against 1499.99.
	 */
	public boolean checkForCurrentBalanceOnAccount() {

		boolean returnValue = false;
		double amt =0.00;
		try {

			for (BalanceTransferDetail item :BalanceTransferDataManager.getInstance().getBalTransferDetailList()) {
				amt = amt + Double.valueOf(StringUtils.removeSplCharacters(item.getTotal()));
			}
		} catch (Exception e) {
			return returnValue;
		}
		if ( amt <= BarclayCardApplication.getApplication().getSummaryResult()
				.getAccountVO().getAvailableCredit() )
			returnValue = true;
		return returnValue;
	}

}
