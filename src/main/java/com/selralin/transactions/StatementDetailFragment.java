/*
 * Lists the posted transactions for one statement date and opens a TransactionDetailFragment for a
 * tapped row. The date arrives in the arguments. onResume starts GetTransactionsService only while
 * mTransactions is still null, so a fragment that already holds results does not fetch again.
 * serviceRequestCompleted fills mTransactions, sorts it in reverse natural order, and then either
 * refreshes the adapter or shows the no-transactions message. retryServiceCall sends the same
 * request again for the same date.
 */
package com.selralin.transactions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetTransactionsService;
import com.selralin.services.model.Transaction;
import com.selralin.services.model.TransactionResult;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class StatementDetailFragment extends BarclayCardBaseFragment {

	private static final String STATEMENT_DATE_BUNDLE_KEY = "statement_date";

	private Date mSelectedDate;
	private ListView mTransactionsList;
	private TransactionAdapter mTransactionsListAdapter;

	/**
	 * Null until a TransactionResult arrives. The adapter shows zero rows while it is null, and
	 * onResume uses null to decide whether to load.
	 */
	private ArrayList<Transaction> mTransactions;
	private TextView noTransactions;

	/**
	 * onCreate reads the date back from the arguments under STATEMENT_DATE_BUNDLE_KEY, so the
	 * fragment should be built through this factory.
	 */
	public static StatementDetailFragment newInstance(Date date) {
		StatementDetailFragment fragment = new StatementDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable(STATEMENT_DATE_BUNDLE_KEY, date);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelectedDate = (Date) getArguments().getSerializable(STATEMENT_DATE_BUNDLE_KEY);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackTransactionStatementPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.v4_fragment_statement_detail, null);

		TextView dateLabel = ((TextView) v.findViewById(R.id.tv_date));
		dateLabel.setText(CalendarUtils.stringFromDate(mSelectedDate));
		dateLabel.setContentDescription("Here is the list of transactions for the selected statement period."
		    + CalendarUtils.stringFromDate(mSelectedDate));

		noTransactions = (TextView) v.findViewById(R.id.tv_no_transactions);

		mTransactionsList = (ListView) v.findViewById(android.R.id.list);
		mTransactionsListAdapter = new TransactionAdapter(getActivity());
		mTransactionsList.setAdapter(mTransactionsListAdapter);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mTransactions == null) {
			loadTransactions();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void loadTransactions() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Locale.US keeps the year, month and day digits the same whatever the device locale is.
		String dateString = sdf.format(mSelectedDate);
		// This fragment is passed as the listener, so the result comes back through
		// serviceRequestCompleted on this instance.
		GetTransactionsService.getTransactions(BarclayCardApplication.getApplication().getCardId(), dateString, false, this);
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);

		// Results of any other type get only the base class handling.
		if (obj instanceof TransactionResult) {
			TransactionResult transactionResponse = (TransactionResult) obj;
			mTransactions = transactionResponse.getTransactionVO().getPostedList();
			// reverseOrder applies Transaction's own natural ordering backwards, so the element
			// type must implement Comparable or the sort throws ClassCastException.
			Collections.sort(mTransactions, Collections.reverseOrder());

			// An empty result shows the message but leaves the list visible with no rows. No
			// adapter refresh is needed here if the list was previously null, because it already
			// reported zero rows.
			if (mTransactions.isEmpty()) {
				noTransactions.setVisibility(View.VISIBLE);
			} else {

				mTransactionsListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void retryServiceCall() {
		// Repeats the request with the same card and the same mSelectedDate.
		loadTransactions();
	}

	private void selectTransaction(Transaction transaction) {
		TransactionDetailFragment transactionDetailFragment = TransactionDetailFragment.newInstance(transaction);
		((MainSlidingActivity) getActivity()).pushFragment(transactionDetailFragment);
	}

	private class TransactionAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public TransactionAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mTransactions != null ? mTransactions.size() : 0;
		}

		public Transaction getItem(int position) {
			return mTransactions.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v4_list_item_transaction, null);

				holder = new ViewHolder();
				holder.titleLabel = (TextView) convertView.findViewById(R.id.tv_title);
				holder.dateLabel = (TextView) convertView.findViewById(R.id.tv_transDate);
				holder.amountLabel = (TextView) convertView.findViewById(R.id.tv_amount);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Transaction transaction = getItem(position);

			holder.titleLabel.setText(transaction.getTransactionDescription());
			holder.dateLabel.setText(CalendarUtils.dateFormat(transaction.getTransactionDate()));
			holder.amountLabel.setText(StringUtils.formatCurrency(transaction.getTransactionAmountWithSign()
			    .doubleValue()));

			// Rows alternate backgrounds: positions 0, 2 and 4 are light grey and odd positions
			// are transparent. Both colours are set each time because recycled views keep their
			// last background.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			// The listener is set again on every bind so that a recycled row opens the transaction
			// now at its position, not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTransaction(transaction);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView titleLabel;
			TextView dateLabel;
			TextView amountLabel;
		}
	}
}
