/*
 * Shows the statement cycles from a TransactionVO as a single-choice list and opens a
 * StatementDetailFragment for the chosen date. newInstance stores the TransactionVO in the
 * arguments, onCreate copies its cycle list into mStatements, and onCreateView wires the adapter
 * and the View Statement button. Tapping a row stores that row's parsed date in mSelectedDate and
 * redraws the list so only that row is highlighted. The button does nothing until some row has
 * been tapped.
 */
package com.selralin.transactions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.TransactionVO;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.ui.NavigationMenuSection;
import com.selralin.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Date;

public class SelectStatementsFragment extends BarclayCardBaseFragment {

	private static final String TRANSACTION_VO_BUNDLE_KEY = "transaction_vo";

	private ListView mStatementsList;
	private StatementAdapter mStatementsListAdapter;
	private Date mSelectedDate;
	/**
	 * Raw cycle strings that both the empty-state check in onCreateView and the adapter read; may
	 * be null if the TransactionVO has no cycle list.
	 */
	private ArrayList<String> mStatements;

	/**
	 * onCreate expects the TransactionVO under TRANSACTION_VO_BUNDLE_KEY in the arguments, so the
	 * fragment should be created through this factory.
	 */
	public static SelectStatementsFragment newInstance(TransactionVO transactionVO) {
		SelectStatementsFragment fragment = new SelectStatementsFragment();

		Bundle args = new Bundle();
		args.putSerializable(TRANSACTION_VO_BUNDLE_KEY, transactionVO);
		fragment.setArguments(args);

		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TransactionVO transactionVO = (TransactionVO) getArguments().getSerializable(TRANSACTION_VO_BUNDLE_KEY);
		mStatements = transactionVO.getCycleList();
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackStatementSelect();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.v4_fragment_select_statements, null);

		mStatementsList = (ListView) v.findViewById(R.id.statements_list);
		mStatementsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mStatementsListAdapter = new StatementAdapter(getActivity());
		mStatementsList.setAdapter(mStatementsListAdapter);

		Button viewStatementButton = (Button) v.findViewById(R.id.b_viewStatement);
		viewStatementButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no row tapped yet, mSelectedDate is null and the click is ignored.
				if (mSelectedDate != null) {
					AnalyticsManager.getInstance().trackViewStatementClick();
					StatementDetailFragment statementDetailFragment = StatementDetailFragment.newInstance(mSelectedDate);
					((MainSlidingActivity) getActivity()).pushFragment(statementDetailFragment);
				}
			}
		});

		// A null or empty cycle list hides the list, the prompt and the bottom bar, and shows the
		// no-statements text instead.
		boolean hasStatements = mStatements != null && mStatements.size() > 0;

		View noStatementsTextView = v.findViewById(R.id.tv_noStatements);
		noStatementsTextView.setVisibility(hasStatements ? View.GONE : View.VISIBLE);
		noStatementsTextView.setContentDescription("No statements available at this moment.");

		mStatementsList.setVisibility(hasStatements ? View.VISIBLE : View.GONE);

		v.findViewById(R.id.ll_pleaseSelect).setVisibility(hasStatements ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.ll_bottom).setVisibility(hasStatements ? View.VISIBLE : View.GONE);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.TRANSACTIONS);
	}

	private class StatementAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public StatementAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Reports zero rows when mStatements is null, so the adapter can be attached before
			// any data is known.
			return mStatements != null ? mStatements.size() : 0;
		}

		public String getItem(int position) {
			return mStatements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v4_list_item_statement, null);

				holder = new ViewHolder();
				holder.dateLabel = (TextView) convertView.findViewById(R.id.tv_date);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each cycle string is reformatted for display and then parsed back into a Date. The
			// highlight check and the date passed to the detail screen both use this parsed value,
			// not the raw string.
			String statement = CalendarUtils.dateFormat(getItem(position));
			final Date statementDate = CalendarUtils.dateFromString(statement);
			holder.dateLabel.setText(statement);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSelectedDate = statementDate;
					// Redrawing all visible rows makes each one re-run the equality check below,
					// which moves the highlight from the old selection to this row.
					StatementAdapter.this.notifyDataSetChanged();
					AnalyticsManager.getInstance().trackStatementsByDateSelection();
				}
			});

			// highlight the selected statement, all others get a transparent background
			if (statementDate.equals(mSelectedDate)) {
				// Both branches set a background because rows are recycled, and a reused view
				// would otherwise keep the highlight from its previous position.
				convertView.setBackgroundResource(R.color.barclay_blue);
			} else {
				convertView.setBackgroundResource(android.R.color.transparent);
			}

			return convertView;
		}

		class ViewHolder {
			TextView dateLabel;
		}
	}
}
