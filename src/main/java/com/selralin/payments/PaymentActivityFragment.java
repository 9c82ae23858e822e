/*
 * Lists the card's payments from the payment service, fetched anew on each resume and on retry.
 * Each answer is stored in the application and replaces the list that the inner adapter reads. An
 * empty or missing list shows the no-payments message. Tapping a row pushes that payment's detail
 * screen onto the container's stack.
 */
package com.selralin.payments;

import android.content.Context;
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
import com.selralin.services.helpers.GetPaymentService;
import com.selralin.services.model.GetPaymentResult;
import com.selralin.services.model.PaymentDetailsVO;
import com.selralin.utils.StringUtils;

import java.util.List;

/**
 * Lists the card's scheduled and posted payments; a row opens its details.
 */
public class PaymentActivityFragment extends PaymentContainerItemFragment {

	/**
	 * Shared with the adapter, which reads it directly; null until the first answer.
	 */
	private List<PaymentDetailsVO> mPayments;
	private PaymentAdapter mAdapter;
	private TextView mNoPayments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_payment_activity, null);
		mNoPayments = (TextView) view.findViewById(R.id.tv_noPayments);
		mAdapter = new PaymentAdapter(getActivity());
		((ListView) view.findViewById(R.id.lv_payments)).setAdapter(mAdapter);
		view.findViewById(R.id.b_postingTimeframes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The posting timeframes chart opens as a dialog over the list, without touching
				// the container stack.
				PaymentPostingChartFragment.newInstance().show(getFragmentManager(), "posting_chart");
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackSelectPaymentActivityPage();
		// Reloads on every resume, so returning from a detail screen shows current data.
		loadPayments();
	}

	private void loadPayments() {
		GetPaymentService.getPayment(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, this);
	}

	@Override
	protected void retryServiceCall() {
		loadPayments();
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// An answer that arrives after the view is gone is dropped, and it is not stored in the
		// application either.
		if (obj instanceof GetPaymentResult && getView() != null) {
			BarclayCardApplication.getApplication().setGetPaymentResult((GetPaymentResult) obj);
			mPayments = ((GetPaymentResult) obj).getPaymentDetailsVO();
			// The message shows for a null list as well as an empty one; the adapter then reports
			// 0 rows.
			mNoPayments.setVisibility(mPayments == null || mPayments.isEmpty() ? View.VISIBLE : View.GONE);
			mAdapter.notifyDataSetChanged();
		}
	}

	private class PaymentAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public PaymentAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// A null list counts as 0 rows, so getItem is never called before data arrives.
			return mPayments != null ? mPayments.size() : 0;
		}

		public PaymentDetailsVO getItem(int position) {
			return mPayments.get(position);
		}

		public long getItemId(int position) {
			// Positions double as ids, so ids are not stable across reloads.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row view is inflated only when there is none to reuse.
				convertView = mInflater.inflate(R.layout.v4_list_item_payment, null);
			}
			final PaymentDetailsVO payment = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_paymentDate)).setText(payment.getPaymentDate());
			((TextView) convertView.findViewById(R.id.tv_paymentAmount)).setText(StringUtils.formatCurrency(payment.getAmount().doubleValue()));
			((TextView) convertView.findViewById(R.id.tv_paymentStatus)).setText(payment.getStatusForCustomer().value());
			// Set on every bind, so a reused row opens the payment now shown in it, not the one it
			// showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getContainerFragment().pushFragment(PaymentActivityDetailFragment.newInstance(payment));
				}
			});
			return convertView;
		}
	}
}
