/*
 * Shows the amount, account and date of the payment passed in, and submits it. The screen has two
 * states, keyed on whether a reference number has arrived, and showState switches the title,
 * reference text and buttons between them. A successful payment sets the reference, records
 * analytics, flips the screen to the thank-you state and then refreshes the account summary. Done
 * resets the payment sections and shows the payment activity.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetAccountSummaryService;
import com.selralin.services.helpers.MakePaymentService;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.MakePaymentResult;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

/**
 * Shows the payment for confirmation and submits it; once made, the same screen thanks the user
 * with the payment's reference number.
 */
public class PaymentConfirmFragment extends PaymentContainerItemFragment {

	/**
	 * Set only by newInstance and shared with the make-payment screen, which built it.
	 */
	private Payment mPayment;
	/**
	 * Null until the payment is made; its presence is what marks the done state.
	 */
	private String mReferenceNbr;

	/**
	 * Hands the payment over by field rather than through arguments.
	 */
	public static PaymentConfirmFragment newInstance(Payment payment) {
		PaymentConfirmFragment fragment = new PaymentConfirmFragment();
		fragment.mPayment = payment;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_payment_confirm, null);
		((TextView) view.findViewById(R.id.tv_confirmAmount)).setText(StringUtils.formatCurrency(mPayment.getPaymentAmount()));
		((TextView) view.findViewById(R.id.tv_confirmFrom)).setText(MakePaymentFragment.accountTitle(mPayment.getExternalAccount()));
		((TextView) view.findViewById(R.id.tv_confirmDate)).setText(CalendarUtils.stringFromDate(mPayment.getDate()));

		view.findViewById(R.id.b_submitPayment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackPaymentConfirmSubmit();
				makePayment();
			}
		});
		view.findViewById(R.id.b_cancelConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackPaymentConfirmCancel();
				getContainerFragment().popFragment();
			}
		});
		view.findViewById(R.id.b_paymentDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackPaymentSuccessComplete();
				getContainerFragment().showPaymentActivity();
			}
		});
		// Called on each view rebuild, so a screen re-attached after payment comes back in the
		// thank-you state.
		showState(view);
		return view;
	}

	/**
	 * Before the payment is made the screen asks for confirmation; after, it shows the reference.
	 */
	private void showState(View view) {
		boolean made = mReferenceNbr != null;
		((TextView) view.findViewById(R.id.tv_confirmTitle)).setText(made ? R.string.payment_thank_you : R.string.payment_confirm_title);
		((TextView) view.findViewById(R.id.tv_confirmReference)).setText(made ? getString(R.string.payment_reference, mReferenceNbr) : "");
		// After payment the submit and cancel buttons hide and only Done shows, so the same
		// payment cannot be submitted again from here.
		view.findViewById(R.id.ll_confirmButtons).setVisibility(made ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.b_paymentDone).setVisibility(made ? View.VISIBLE : View.GONE);
	}

	private void makePayment() {
		MakePaymentService.makePayment(BarclayCardApplication.getApplication().getCurrentIndexNumber(), mPayment, false, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The confirm-page event is recorded only before payment.
		if (mReferenceNbr == null) {
			AnalyticsManager.getInstance().trackPaymentConfirmPage();
		}
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		if (obj instanceof MakePaymentResult) {
			// Set before showState, because showState reads it to choose the thank-you state.
			mReferenceNbr = ((MakePaymentResult) obj).getReferenceNbr();
			AnalyticsManager.getInstance().trackSelectPaymentValues(mPayment.getPaymentType().name(), mPayment.getPaymentAmount());
			AnalyticsManager.getInstance().trackPaymentCompletedPage();
			showState(getView());
			// The summary shows the payment from the fresh copy.
			GetAccountSummaryService.getAccountSummary(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, this);
		} else if (obj instanceof AccountSummaryResult) {
			// Stored for the other screens, which read the summary from the application.
			BarclayCardApplication.getApplication().setSummaryResult((AccountSummaryResult) obj);
		}
	}
}
