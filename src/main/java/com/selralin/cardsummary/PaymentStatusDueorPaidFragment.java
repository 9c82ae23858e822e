/*
 * Shows the payment panel for overdue, paid and skipped states from the account summary the
 * application object holds. onCreate reads the summary, and onCreateView inflates the layout,
 * binds the views and wires two buttons. The "what's this" button opens a help dialog, and the
 * payment button pushes a PaymentContainerFragment. setUpView then picks showOverdue,
 * showPaidStatusView or showSkipStatusView by matching the status name. Each of those calls
 * setStatus to set the status icon, colour and text. expand and hide toggle sections of the shared
 * static view and do nothing while it is null.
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
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

public class PaymentStatusDueorPaidFragment extends Fragment implements CardSummaryFragment.PaymentSectionExpandedListener{

	/**
	 * Takes no arguments; the account data comes from the application object in onCreate.
	 */
	public static PaymentStatusDueorPaidFragment getInstance() {
		return new PaymentStatusDueorPaidFragment();
	}

	private LinearLayout rootLayout;
	private View secondaryView,expandedView;
	private TextView status,minAmtDueTv,dateTv,dynamicLabelTv,lastPaymentAmountTv,lastPaymentDateTv,stmtBalanceTv;
	private Button whatsThisBtn;
	private AccountVO mAccVO;
	/**
	 * Static and shared by all instances, so expand and hide act on the most recently inflated
	 * layout until it is destroyed.
	 */
	private static View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAccVO = BarclayCardApplication.getApplication().getAccSummaryVO();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false; the returned view is attached by the fragment machinery and
		// assigned to the shared static field.
		view = inflater.inflate(R.layout.v4_payment_status_ovd_paid, container, false);
		expandedView = view.findViewById(R.id.expanded_view);
		secondaryView = view.findViewById(R.id.secondary_expanded);
		rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
		status = (TextView)view.findViewById(R.id.status_tv);
		minAmtDueTv = (TextView)view.findViewById(R.id.min_amount_due_tv);
		dynamicLabelTv =(TextView)view.findViewById(R.id.tv_dynamic_label);
		dateTv = (TextView)view.findViewById(R.id.tv_dynamic_response_txt);
		lastPaymentAmountTv = (TextView)view.findViewById(R.id.tv_lastPaymentDateLabel);
		lastPaymentDateTv = (TextView)view.findViewById(R.id.tv_lastPaymentDateLabel2);
		stmtBalanceTv = (TextView)view.findViewById(R.id.tv_statementBalance);
		whatsThisBtn = (Button)view.findViewById(R.id.whats_this);
		// Wired before setUpView runs so the skip case can reveal a working button; otherwise its
		// visibility stays as the layout sets it.
		whatsThisBtn.setOnClickListener(whatsThis);
		
		// Unlike the scheduled panel, the null-summary check happens inside setUpView here.
		setUpView();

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

	/**
	 * Places the drawable on the left only. The colour is resolved through getResources, so the
	 * fragment must be attached when this runs. The spoken text is "Payment Status." joined
	 * directly to the status string.
	 */
	public void setStatus(int drawableId, int colorId,int stringID){
		status.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		status.setTextColor(getResources().getColor(colorId));
		status.setText(stringID);
		status.setContentDescription("Payment Status."+getString(stringID));
	}

	private View.OnClickListener makePaymentBtn = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MainSlidingActivity activity = (MainSlidingActivity) getActivity();
			PaymentContainerFragment payments = new PaymentContainerFragment();
			activity.pushFragment(payments);

		}
	};

	private View.OnClickListener whatsThis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String whatsThisMsg=getResources().getString(R.string.skip_payment_help);
			// The title is the skip status string, the body is the skip help text, and the dialog
			// has one dismiss button labelled "Ok".
			DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.payment_status_skip),whatsThisMsg,getActivity(),"Ok");
		}
	};

	public void showSkipHelpButton(){
		whatsThisBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * When either date is null, the matching view keeps its layout text rather than being cleared.
	 */
	public void showOverdue(){
		setStatus(R.drawable.exclamation_icon,R.color.red_exclamation,R.string.payment_status_overdue);
		dynamicLabelTv.setText("Due on date");
		if(mAccVO.getDatePaymentDue()!=null)
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getDatePaymentDue()));
		if(mAccVO.getLastPaymentReceivedDate()!=null){
			lastPaymentAmountTv.setText(StringUtils.formatCurrency(mAccVO.getLastPaymentAmount()));
			lastPaymentDateTv.setText("on "+CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		}
	}

	/**
	 * Unlike the overdue and skip views, this sets the amount but never writes the date into
	 * lastPaymentDateTv.
	 */
	public void showPaidStatusView(){
		setStatus(R.drawable.green_check_icon,R.color.green_check,R.string.payment_status_paid);
		dynamicLabelTv.setText("Payment received on");
		if(mAccVO.getLastPaymentReceivedDate()!=null)
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		
		if(mAccVO.getLastPaymentReceivedDate()!=null)
			lastPaymentAmountTv.setText(StringUtils.formatCurrency(mAccVO.getLastPaymentAmount()));
	}

	public void showSkipStatusView(){
		setStatus(R.drawable.green_check_icon,R.color.green_check,R.string.payment_status_skip);
		dynamicLabelTv.setText("Payment received on");
		if(mAccVO.getLastPaymentReceivedDate()!=null)
			dateTv.setText(CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		
		if(mAccVO.getLastPaymentReceivedDate()!=null){
			lastPaymentAmountTv.setText(StringUtils.formatCurrency(mAccVO.getLastPaymentAmount()));
			lastPaymentDateTv.setText("on "+CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
		}
		// Only the skip state reveals the help button; the other states never change its
		// visibility.
		showSkipHelpButton();
	}
	
	
	/**
	 * Only these four views are cleared; the status text, last-payment views and help button stay
	 * as the layout defines them.
	 */
	public void showEmptyACCInfoView(){
		minAmtDueTv.setText(null);
		dateTv.setText(null);
		dynamicLabelTv.setText(null);
		stmtBalanceTv.setText(null);
	}

	/**
	 * A null status defaults to NO_PAYMENT_DUE, which matches none of the three branches. Such a
	 * status, like any other unmatched one, sets only the minimum due, the accessibility text and
	 * the balance, and leaves the status view and dynamic label with their layout text.
	 */
	public void setUpView(){
		if(mAccVO!=null){
			String paymentStatus=mAccVO.getPaymentStatus();
			if(paymentStatus==null)
				paymentStatus=PaymentStatusEnum.NO_PAYMENT_DUE.name();
			minAmtDueTv.setText(StringUtils.formatCurrency(mAccVO.getMinPaymentDue()));
			
			if(paymentStatus.equals(PaymentStatusEnum.MISSED_DUE_DATE.name())){
				showOverdue();
			}
			else if(paymentStatus.equals(PaymentStatusEnum.PAYMENT_MADE_MIN_OR_GREATER.name())){
				showPaidStatusView();
			}	
			else if(paymentStatus.equals(PaymentStatusEnum.SKIP_PAYMENT.name())){
				showSkipStatusView();
			}
			// Computed after the branch and for every status, so the spoken last-payment text is
			// set even when no status view ran.
			if(mAccVO.getLastPaymentReceivedDate()==null)
				lastPaymentAmountTv.setContentDescription("Last Payment Received. Not Available. Last Payment Date. Not Available.");
			else
				lastPaymentAmountTv.setContentDescription("Your Last received payment amount is "+StringUtils.formatCurrency(mAccVO.getLastPaymentAmount())+" on "+CalendarUtils.formatDate(mAccVO.getLastPaymentReceivedDate()));
			stmtBalanceTv.setText(StringUtils.formatCurrency(mAccVO.getStatementBalance()));
			// Spoken text uses the raw balance value rather than the formatted currency string.
			stmtBalanceTv.setContentDescription("Your Statement Balance is "+mAccVO.getStatementBalance());
		}
		else
			showEmptyACCInfoView();
	}

	@Override
	public void expand(boolean status) {

		if(view !=null) {

			// Both sections are re-found in the shared view and always shown or hidden together.
			expandedView = view.findViewById(R.id.expanded_view);
			secondaryView = view.findViewById(R.id.secondary_expanded);

			expandedView.setVisibility(status ? View.VISIBLE : View.GONE);
			secondaryView.setVisibility(status ? View.VISIBLE : View.GONE);


		}

	}

	@Override
	public void hide(boolean status) {

		if(view !=null) {

			// Re-found in the shared view, which may belong to a different instance than this
			// one's field.
			rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
			rootLayout.setVisibility(status ? View.VISIBLE : View.GONE);


		}

	}

}
