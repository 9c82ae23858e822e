/*
 * Shows the payment panel for partial, scheduled and due states, built from the account summary
 * held by the application object. onCreate reads that summary once, and onCreateView binds the
 * text views to the layout before filling them. When a summary is present, setUpView writes its
 * values into the views; when there is none, showEmptyACCInfoView blanks them. The make-a-payment
 * button pushes a new PaymentContainerFragment onto the hosting MainSlidingActivity. expand and
 * hide come from the card summary listener and change visibility in the shared static view.
 */
package com.selralin.cardsummary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.payments.PaymentContainerFragment;
import com.selralin.services.model.AccountVO;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

public class PaymentScheduledStatusFragment extends Fragment implements CardSummaryFragment.PaymentSectionExpandedListener{

	/**
	 * Takes no arguments, because the account data is read from the application object in onCreate
	 * and not from a bundle.
	 */
	public static PaymentScheduledStatusFragment getInstance() {
		return new PaymentScheduledStatusFragment();
	}
	private AccountVO mAccVO;
	private LinearLayout rootLayout;
	private View secondaryView;
	/**
	 * Static, so it holds the view of the most recently created instance until that view is
	 * destroyed. expand and hide act on that view, not on this instance's own view.
	 */
	private static View view;
	private TextView minAmtDueTv,dateTv,dynamicLabelTv,lastPaymentAmountTv,lastPaymentDateTv,stmtBalanceTv,lastReceivedLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView relies on this running first; a null summary sends it to the empty view
		// instead of setUpView.
		mAccVO = BarclayCardApplication.getApplication().getAccSummaryVO();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the returned view is added by the fragment machinery;
		// container only supplies layout parameters.
		view = inflater.inflate(R.layout.v4_payment_status_scheduled,
				container, false);
		secondaryView = view.findViewById(R.id.secondary_expanded);
		rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
		minAmtDueTv = (TextView)view.findViewById(R.id.min_amount_due_tv);
		dynamicLabelTv =(TextView)view.findViewById(R.id.tv_dynamic_label);
		dateTv = (TextView)view.findViewById(R.id.tv_dynamic_response_txt);
		lastPaymentAmountTv = (TextView)view.findViewById(R.id.tv_lastPaymentDateLabel);
		lastPaymentDateTv = (TextView)view.findViewById(R.id.tv_lastPaymentDateLabel2);
		stmtBalanceTv = (TextView)view.findViewById(R.id.tv_statementBalance);
		lastReceivedLabel= (TextView)view.findViewById(R.id.tv_lastPaymentReceivedLabel);
		
		if(mAccVO!=null)
			setUpView();
		else
			showEmptyACCInfoView();

		Button makeAPayment = (Button)view.findViewById(R.id.b_makeAPayment);
		makeAPayment.setContentDescription(getString(R.string.make_a_payment_button));
		makeAPayment.setOnClickListener(makePaymentBtn);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		view = null;
	}

	private View.OnClickListener makePaymentBtn = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The cast assumes the host is a MainSlidingActivity; any other host throws
			// ClassCastException on click.
			MainSlidingActivity activity = (MainSlidingActivity) getActivity();
			PaymentContainerFragment payments = new PaymentContainerFragment();
			activity.pushFragment(payments);

		}
	};

	/**
	 * Only these four views are cleared; the last-payment views and lastReceivedLabel keep their
	 * layout text.
	 */
	public void showEmptyACCInfoView() {
		minAmtDueTv.setText(null);
		dateTv.setText(null);
		dynamicLabelTv.setText(null);
		stmtBalanceTv.setText(null);
	}

	/**
	 * Requires a non-null mAccVO and views already bound in onCreateView. A null status is treated
	 * as NO_PAYMENT_DUE, so it shows the "Payment due date" branch. A status that matches no
	 * branch, such as MISSED_DUE_DATE, leaves the dynamic label and date with their layout text.
	 */
	public void setUpView(){
		String paymentStatus=mAccVO.getPaymentStatus();
		if(paymentStatus==null)
			paymentStatus=PaymentStatusEnum.NO_PAYMENT_DUE.name();

		minAmtDueTv.setText(StringUtils.formatCurrency(mAccVO.getMinPaymentDue()));
		lastPaymentAmountTv.setText(StringUtils.formatCurrency(mAccVO.getLastPaymentAmount()));
		lastPaymentDateTv.setText("on "+CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		if(paymentStatus.equals(PaymentStatusEnum.PARTIAL_PAYMENT.name())){
			dynamicLabelTv.setText("Due on date");
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getPrevCycleDueDate()));
			// Only the partial-payment case relabels the last-received row.
			lastReceivedLabel.setText("Paid this cycle");
		}
		else if(paymentStatus.equals(PaymentStatusEnum.SCHEDULED_REPEAT.name())){
			dynamicLabelTv.setText("Next repeat payment");
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getRepeatPaymentDate()));
		}
		else if(paymentStatus.equals(PaymentStatusEnum.SCHEDULED_ONE_TIME.name())){
			dynamicLabelTv.setText("Payment scheduled for");
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getScheduledPaymentDate()));
		}
		else if(paymentStatus.equals(PaymentStatusEnum.NO_PAYMENT_DUE.name()) || paymentStatus.equals(PaymentStatusEnum.PAYMENT_DUE.name())){
			dynamicLabelTv.setText("Payment due date");
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getDatePaymentDue()));
		}
		// Must follow the amount text set above, because a missing received date overwrites that
		// text with "N/A".
		setLastReceivedDate();
		stmtBalanceTv.setText(StringUtils.formatCurrency(mAccVO.getStatementBalance()));
		// The spoken text uses the raw balance value, not the formatted currency string shown on
		// screen.
		stmtBalanceTv.setContentDescription("Your Statement Balance is "+mAccVO.getStatementBalance());

	}

	/**
	 * Only the amount view gets a content description, and it covers both the amount and the date
	 * for screen readers.
	 */
	private void setLastReceivedDate() {
		if(mAccVO.getLastPaymentReceivedDate()==null){
			lastPaymentAmountTv.setText("N/A");
			lastPaymentAmountTv.setContentDescription("Last Payment Received. Not Available. Last Payment Date. Not Available.");
		}
		else{
			lastPaymentAmountTv.setContentDescription("Your Last received payment amount is "+StringUtils.formatCurrency(mAccVO.getLastPaymentAmount())+" on "+CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		}
	}

	@Override
	public void expand(boolean status) {

		// view is null from onDestroyView until the next onCreateView, so calls in that window do
		// nothing.
		if(view !=null) {

			// Looked up again because the static view may belong to a different instance than this
			// one's field.
			secondaryView = view.findViewById(R.id.secondary_expanded);

			secondaryView.setVisibility(status ? View.VISIBLE : View.GONE);


		}

	}

	@Override
	public void hide(boolean status) {

		if(view !=null) {

			// Re-found in the shared view for the same reason as in expand; status true shows the
			// whole panel and false removes it from layout.
			rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
			rootLayout.setVisibility(status ? View.VISIBLE : View.GONE);


		}


	}

}
