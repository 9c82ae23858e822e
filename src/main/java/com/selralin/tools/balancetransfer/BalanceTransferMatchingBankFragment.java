/*
 * Lists the external bank accounts that matched a card and lets the user pick one, saving the
 * choice into the shared in-progress transfer detail. getInstance puts the list and edit flag in
 * the arguments and the card number in a static field. onCreate restores the arguments and takes
 * the manager's current detail. The adapter shows one bank name per row. A row click fills that
 * detail, then asks the activity to pop to its root fragment and open the credit card transfer
 * screen. The back chevron only pops the back stack.
 */
package com.selralin.tools.balancetransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.ExternalBankAccount;

import java.io.Serializable;
import java.util.List;

public class BalanceTransferMatchingBankFragment extends
		BalanceTransferFragment {

	/**
	 * Read from the arguments in onCreate, like the bank list.
	 */
	public boolean isEditFlow = false;
	private List<ExternalBankAccount> bankListItems;

	private ListView bankListView;


	private BankOptionsAdapter mBankListAdapter;

	BalanceTransferDetail balanceTransferCreditCardDetail;

	private String creditCardNumber = null;

	/**
	 * Static, so it is shared by every instance and the most recent getInstance call sets it.
	 */
	private static String selectedCardNumber;

	/**
	 * The list and the edit flag are kept in the arguments, so a restored fragment keeps them. The
	 * card number goes into a static that the row click handler reads later.
	 */
	public static BalanceTransferMatchingBankFragment getInstance(

	List<ExternalBankAccount> matchingBankAccounts,boolean isEdit,String cardNumber) {
		selectedCardNumber = cardNumber;
		BalanceTransferMatchingBankFragment f = new BalanceTransferMatchingBankFragment();
		Bundle args = new Bundle();
		// The cast requires the caller's list to be Serializable, such as an ArrayList, or it
		// throws ClassCastException.
		args.putSerializable("bankListItems", (Serializable) matchingBankAccounts);
		args.putBoolean("isEditFlow", isEdit);
		f.setArguments(args);

		return f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bankListItems = (List<ExternalBankAccount>) getArguments().getSerializable("bankListItems");
		isEditFlow = getArguments().getBoolean("isEditFlow");

		// The row click changes this same object, so the edits are made on the manager's detail as
		// it was at creation.
		balanceTransferCreditCardDetail = BalanceTransferDataManager
				.getInstance().getBalanceTransferCreditCardDetail();



		if (creditCardNumber != null) {
			balanceTransferCreditCardDetail.setCreditCardNumber(creditCardNumber
					.toCharArray());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.balance_transfer_matching_bank_account_list,
				container, false);
		bankListView = (ListView)view.findViewById(R.id.bank_list);
		mBankListAdapter = new BankOptionsAdapter(
				getActivity());
		bankListView.setAdapter(mBankListAdapter);

		ImageView closeButton = (ImageView) view
				.findViewById(R.id.iv_backChevron);

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		return view;
	}

	public void onResume() {
		super.onResume();

		AnalyticsManager.getInstance()
				.trackBalanceTransferMultipleMatchesLoad();
	}

	private class BankOptionsAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		/**
		 * Initializes this class.
		 * 
		 * @param context
		 *            The context to use for constructing the adapter.
		 */
		public BankOptionsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list gives an empty list view instead of an error.
			return bankListItems != null ? bankListItems.size() : 0;
		}

		@Override
		public String getItem(int position) {

			// Returns the nickname, while the row itself shows the bank name.
			return bankListItems.get(position).getmNickname();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates and caches the text view only for a new row; recycled rows reuse the holder
			// from their tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.balance_transfer_bank_list_item, null);

				holder = new ViewHolder();

				holder.bankName = (TextView) convertView
						.findViewById(R.id.tv_bank_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ExternalBankAccount bankItem = bankListItems.get(position);

			holder.bankName.setText(bankItem.getmBankName());

			convertView.setTag(holder);

			// Attached again on every bind, so a recycled row always selects the account now shown
			// in it.
			selectBankAccount(convertView, bankItem);

			return convertView;
		}

		private void selectBankAccount(View convertView, final ExternalBankAccount bankItem) {
			convertView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stores the bank on the manager and on the detail, marks the detail
							// as a credit card transfer and sets the card number. It then saves
							// the detail back before navigating.
							BalanceTransferDataManager.getInstance().setBankAcc(
									bankItem);
							balanceTransferCreditCardDetail.setBankName(bankItem
									.getmBankName());
							balanceTransferCreditCardDetail.setBankAcc(bankItem);
							balanceTransferCreditCardDetail
									.setType(BalanceTransferType.CREDIT_CARD);
							BalanceTransferDataManager
									.getInstance()
									.getBalanceTransferCreditCardDetail()
									.setCreditCardNumber(
											selectedCardNumber.toCharArray());
							BalanceTransferDataManager.getInstance()
									.setBalTransferDetail(
											balanceTransferCreditCardDetail);
							// Pops to the root first, so the credit card screen opens on a cleared
							// back stack instead of above this list.
							if (getActivity() instanceof IBalanceTransferCallbacks) {
								((IBalanceTransferCallbacks)getActivity()).popToRootFragment();
								((IBalanceTransferCallbacks) getActivity())
										.switchToBalanceTransferType(
												BalanceTransferType.CREDIT_CARD,
												isEditFlow);
							}
						}
					});
		}

		class ViewHolder {
			TextView bankName;
		}

	}
}
