/*
 * Shows the account's past balance transfers in a list, or an empty-state panel when the service
 * returns none. onCreateView inflates the layout, logs analytics and requests
 * GetBalanceTransferHistoryService for the current index number, with this fragment as the
 * listener. The result arrives in serviceRequestCompleted, which stores it and chooses which panel
 * to show. The inner adapter reads that stored result directly, so it is built only after the
 * result is assigned. Tapping a row opens a detail fragment for that entry under a fixed tag.
 */
package com.selralin.tools.balancetransfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetBalanceTransferHistoryService;
import com.selralin.services.model.BalanceTransferHistory;
import com.selralin.services.model.BalanceTransferHistoryResult;
import com.selralin.utils.AppUtils;

/*
 * This class provides view for Balance transfer history screen
 */
public class BalanceTransferHistoryFragment extends BalanceTransferContainerItemFragment {

	private LinearLayout historyViewAvailableLinearLayout;
	private LinearLayout noHistoryAvailableLinearLayout;
	private ListView balanceTransferHistoryListView;
	private BalanceTransferHistoryListAdapter balanceTransferHistoryAdapter;
	private static BalanceTransferHistoryFragment instance;

	/**
	 * Assigned only in the service callback and read by the adapter on every getCount, getItem and
	 * getView call.
	 */
	private BalanceTransferHistoryResult balanceTransferHistoryResult;
	/**
	 * Root view kept so the callback can pass it to the setup methods, which look up the list
	 * inside it.
	 */
	private View balanceTransferHistoryview;

	/**
	 * Returns the static instance when it is non-null; otherwise builds a new fragment and returns
	 * it without storing it.
	 */
	public static BalanceTransferHistoryFragment getInstance(){
		return (null == instance) ? new BalanceTransferHistoryFragment() : instance;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AnalyticsManager.getInstance().trackBalanceTransferHistoryLoad();
		
		AppUtils.showScreenNameToast(getActivity(), "Balance Transfers History screen");
		
		balanceTransferHistoryview=inflater.inflate(R.layout.v4_fragment_balance_transfer_history, container, false);
		historyViewAvailableLinearLayout=(LinearLayout)balanceTransferHistoryview.findViewById(R.id.history_available_linearlayout);
		noHistoryAvailableLinearLayout=(LinearLayout)balanceTransferHistoryview.findViewById(R.id.no_history_available_linearlayout);
		
		// Retrieve history data from the web service
		GetBalanceTransferHistoryService.getBalanceTransferHistory(
				BarclayCardApplication.getApplication().getCurrentIndexNumber(), 
				false, this);
		
		// The view is returned before any history arrives, so both panels keep their
		// layout-defined visibility until the callback runs.
		return balanceTransferHistoryview;

	}
	
	/*
	 * This Module provides UI for history screen
	 */
	public void setUpHistoryAvailableView(View view){
		historyViewAvailableLinearLayout.setVisibility(View.VISIBLE);
		balanceTransferHistoryListView=(ListView)view.findViewById(R.id.transfer_list);

		// A new adapter is built on each call; it depends on balanceTransferHistoryResult, which
		// serviceRequestCompleted assigns just before calling here.
		balanceTransferHistoryAdapter = new BalanceTransferHistoryListAdapter(getActivity());
		balanceTransferHistoryListView.setAdapter(balanceTransferHistoryAdapter);
		balanceTransferHistoryAdapter.notifyDataSetChanged();
		
	}

	/*
	 * This Module provides UI for no history screen
	 */
	public void setUpNoHistoryAvailableView(View view){
		historyViewAvailableLinearLayout.setVisibility(View.GONE);
		noHistoryAvailableLinearLayout.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void serviceRequestStarted() {
		super.serviceRequestStarted();
		
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		
		// Only a BalanceTransferHistoryResult changes the screen; any other object is ignored
		// after the superclass handling.
		if(obj instanceof BalanceTransferHistoryResult){
			balanceTransferHistoryResult=(BalanceTransferHistoryResult)obj;

			// A null history list gets the empty-state panel; a non-null list, even an empty one,
			// gets the list panel, where getCount then returns 0.
			if(balanceTransferHistoryResult == null || balanceTransferHistoryResult.getBalanceTransferHistory() == null){
				setUpNoHistoryAvailableView(balanceTransferHistoryview);
			}else{
				setUpHistoryAvailableView(balanceTransferHistoryview);
			}
		}
	
	}

	/*
	 * This Module shows details dialog for an item in transaction History list.
	 */
	private void showBalanceTransferHistoryDetailScreen(BalanceTransferHistory balanceTransferHistoryDetailItem) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Any detail fragment still registered under this tag is removed in the same transaction,
		// so at most one is shown at a time.
		Fragment prev = getFragmentManager().findFragmentByTag("BT_HISTORY_DETAIL");
		if (prev != null)
		{
			ft.remove(prev);
		}

		BalanceTransferHistoryDetailsFragment newFragment = BalanceTransferHistoryDetailsFragment.newInstance(balanceTransferHistoryDetailItem);
		// The tag must match the one searched for above, or an earlier detail fragment would not
		// be found and removed.
		newFragment.show(ft,"BT_HISTORY_DETAIL");
	
	}
	
	@Override
	public void serviceRequestFailed(ServiceException exception) {
		super.serviceRequestFailed(exception);
	}

	/*
	 * This listadapter sets up the transaction history list
	 */

	public class BalanceTransferHistoryListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public BalanceTransferHistoryListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null history list counts as zero rows; the result object itself must already be
			// set, which holds because the adapter exists only after the callback assigns it.
			return balanceTransferHistoryResult.getBalanceTransferHistory() != null ? 
					balanceTransferHistoryResult.getBalanceTransferHistory().size() : 0;
		}

		@Override
		public BalanceTransferHistory getItem(int position) {
			return balanceTransferHistoryResult.getBalanceTransferHistory().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its views cached in a ViewHolder only when
			// there is none to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.balance_transfer_table_cell, null);
				holder = new ViewHolder();
				holder.accountName = (TextView) convertView.findViewById(R.id.accountName);
				holder.balanceTransferHistorystatus=(TextView)convertView.findViewById(R.id.statusTextView);
				holder.listItem=(RelativeLayout)convertView.findViewById(R.id.balancetransfer_listitem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final BalanceTransferHistory historyItem = getItem(position);

			holder.accountName.setText(historyItem.getFromAccount()); 
			holder.balanceTransferHistorystatus.setText(historyItem.getStatus().getStatusString());

			// The listener is replaced on every bind, so a recycled row opens the entry now at its
			// position and not the one it showed before.
			holder.listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {				
					showBalanceTransferHistoryDetailScreen(historyItem);
				}
			});

			convertView.setTag(holder);

			return convertView;
		}
		/**
		 * Caches a row's views so findViewById runs once per inflated row instead of on every
		 * bind.
		 */
		class ViewHolder {
			TextView accountName;
			TextView balanceTransferHistorystatus;
			RelativeLayout listItem;
		}
	}

}
