/*
 * Shows one transaction's description, signed amount, transaction and post dates, and its optional
 * merchant address, category and phone. All values come from the Transaction that newInstance
 * stores in the arguments, and they are filled in within onCreateView. For screen readers, each
 * field's spoken sentence sits on one view, a label or the first address line, while the value
 * views get the empty content description. Rows for a missing category or phone are hidden
 * entirely.
 */
package com.selralin.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.Address;
import com.selralin.services.model.Transaction;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

public class TransactionDetailFragment extends BarclayCardBaseFragment {

	private static final String TRANSACTION_BUNDLE_KEY = "transaction";

	/**
	 * onCreateView reads the Transaction under TRANSACTION_BUNDLE_KEY, so the fragment should be
	 * built through this factory.
	 */
	public static TransactionDetailFragment newInstance(Transaction transaction) {
		TransactionDetailFragment fragment = new TransactionDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable(TRANSACTION_BUNDLE_KEY, transaction);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.v4_fragment_transaction_detail, null);

		TextView typeTextView = ((TextView) v.findViewById(R.id.tv_type));
		TextView amountTextView = ((TextView) v.findViewById(R.id.tv_amount));
		TextView address1TextView = ((TextView) v.findViewById(R.id.tv_address1));
		TextView address2TextView = ((TextView) v.findViewById(R.id.tv_address2));
		TextView dateTextView = ((TextView) v.findViewById(R.id.tv_date));
		TextView dateLabel = ((TextView) v.findViewById(R.id.tv_date_label));
		TextView posteddateLabel = ((TextView) v.findViewById(R.id.tv_posted_date_label));

		TextView postedTextView = ((TextView) v.findViewById(R.id.tv_posted));
		Bundle args = getArguments();
		// The Transaction is read here rather than in onCreate, so every view rebuild reads it
		// again from the arguments.
		Transaction transaction = (Transaction) args.getSerializable(TRANSACTION_BUNDLE_KEY);

		typeTextView.setText(transaction.getTransactionDescription());
		amountTextView.setText(StringUtils.formatCurrency(transaction.getTransactionAmountWithSign()
		    .doubleValue()));
		// The spoken text for the amount is joined into the type view's description, and the
		// amount view itself is given the empty description to avoid reading it twice.
		typeTextView.setContentDescription("Type of transaction." + transaction.getTransactionDescription()
		    + ".Dollar amount is"
		    + StringUtils.formatCurrency(transaction.getTransactionAmountWithSign()));
		amountTextView.setContentDescription(getString(R.string.empty_content_description));

		dateTextView.setText(CalendarUtils.dateFormat(transaction.getTransactionDate()));
		postedTextView.setText(CalendarUtils.dateFormat(transaction.getTransactionPostDate()));
		dateTextView.setContentDescription(getString(R.string.empty_content_description));
		postedTextView.setContentDescription(getString(R.string.empty_content_description));
		dateLabel.setContentDescription("Date of your transaction is"
		    + CalendarUtils.dateFormat(transaction.getTransactionDate()));
		posteddateLabel.setContentDescription("Date when your transaction posted on the account is "
		    + CalendarUtils.dateFormat(transaction.getTransactionPostDate()));

		Address merchantAddress = transaction.getTransactionMerchantLocation();
		ViewGroup merchantCategoryLayout = ((ViewGroup) v.findViewById(R.id.ll_merchantCategory));
		ViewGroup merchantPhoneLayout = ((ViewGroup) v.findViewById(R.id.ll_merchantPhone));
		TextView merchantPhoneTextView = ((TextView) v.findViewById(R.id.tv_merchantPhone));
		TextView merchantCategoryTextView = ((TextView) v.findViewById(R.id.tv_merchantCategory));

		TextView merchantCategoryLabel = ((TextView) v.findViewById(R.id.tv_mechant_category_label));
		TextView merchantPhoneLabel = ((TextView) v.findViewById(R.id.tv_merchant_phone_label));

		// With no merchant address, both address lines keep whatever the layout defines and stay
		// visible.
		if (merchantAddress != null) {
			address1TextView.setText(StringUtils.getStreet(merchantAddress));
			address2TextView.setText(StringUtils.getCityStateZip(merchantAddress));
			address1TextView.setContentDescription("Merchant address is." + StringUtils.getStreet(merchantAddress)
			    + StringUtils.getCityStateZip(merchantAddress));
			address2TextView.setContentDescription(getString(R.string.empty_content_description));
		}

		String merchantCategory = transaction.getTransactionMerchantCategory();
		String merchantPhone = transaction.getMerchantPhone();

		// A null or empty category hides the whole row, label included, rather than showing a
		// blank value.
		if (merchantCategory != null && merchantCategory.length() > 0) {
			merchantCategoryTextView.setText(merchantCategory);
			merchantCategoryTextView.setContentDescription(getString(R.string.empty_content_description));
			merchantCategoryLabel.setContentDescription("Merchant Category is." + merchantCategory);
		} else {
			merchantCategoryLayout.setVisibility(View.GONE);
		}

		// The phone row follows the same rule: a null or empty phone hides the row along with its
		// label.
		if (merchantPhone != null && merchantPhone.length() > 0) {
			merchantPhoneTextView.setText(transaction.getMerchantPhone());
			merchantPhoneTextView.setContentDescription(getString(R.string.empty_content_description));
			merchantPhoneLabel.setContentDescription("Merchant Phone number is." + transaction.getMerchantPhone());
		} else {
			merchantPhoneLayout.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records the transaction detail page view each time the fragment starts.
		AnalyticsManager.getInstance().trackTransactionDetailsPage();
	}

}
