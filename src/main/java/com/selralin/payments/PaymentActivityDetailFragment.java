/*
 * Shows one payment's details, read from the arguments bundle that newInstance fills. Text views
 * get dates, amount, source account, reference, channel, status and a recurring marker. Some rows
 * also get spoken content descriptions.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.model.PaymentDetailsVO;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

public class PaymentActivityDetailFragment extends PaymentContainerItemFragment{

	private static final String PAYMENT_DETAIL_VO = "payment_vo";
	
	/**
	 * Use this factory. onCreateView reads the details object from the arguments bundle, which
	 * survives fragment recreation.
	 */
	public static PaymentActivityDetailFragment newInstance(PaymentDetailsVO paymentDetailVO){
		PaymentActivityDetailFragment f = new PaymentActivityDetailFragment();
		Bundle args = new Bundle();
        args.putSerializable(PAYMENT_DETAIL_VO, paymentDetailVO);
        f.setArguments(args);
        
        return f;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with no parent, so the view is not attached here; the returned view is attached
		// by the fragment manager.
		View view= inflater.inflate(R.layout.v4_fragment_payment_activity_detail, null);
		AppUtils.showScreenNameToast(getActivity(), getString(R.string.payment_activity_detail_screen));
		
		RelativeLayout mReferenceNumLayout = (RelativeLayout) view.findViewById(R.id.referencenum_layout);
		RelativeLayout mFromBankAccLayout = (RelativeLayout) view.findViewById(R.id.from_bank_acc_layout);
		
		TextView requestedOnTV = (TextView) view.findViewById(R.id.tv_payment_requested_on);
		TextView payDateTV = (TextView) view.findViewById(R.id.tv_payment_pay_date);
		TextView amountTV = (TextView) view.findViewById(R.id.tv_payment_amount);
		TextView fromAccountTV = (TextView) view.findViewById(R.id.tv_payment_from_account);
		TextView referenceNoTV = (TextView) view.findViewById(R.id.tv_payment_reference_no);
		TextView channelTV = (TextView) view.findViewById(R.id.tv_payment_channel);
		TextView statusTV = (TextView) view.findViewById(R.id.tv_payment_status);
		
		ImageView recurringIV = (ImageView) view.findViewById(R.id.iv_recurring);
		
		Bundle args = getArguments();
		
		PaymentDetailsVO paymentDetailsVO = (PaymentDetailsVO) args.getSerializable(PAYMENT_DETAIL_VO);
		
		// The formatted date and time is preferred. If formatting yields an empty string, the raw
		// requested date is shown instead.
		String requestedDateAndTime = CalendarUtils.dateAndTimeFormat(paymentDetailsVO.getPaymentDateAndTime());
		
		if(!TextUtils.isEmpty(requestedDateAndTime)){
			requestedOnTV.setText(requestedDateAndTime);
		}
		else{
			requestedOnTV.setText(paymentDetailsVO.getRequestedDate());
		}
		
		payDateTV.setText(paymentDetailsVO.getPaymentDate());
		amountTV.setText(StringUtils.formatCurrency(paymentDetailsVO.getAmount().doubleValue()));
		
		fromAccountTV.setText(paymentDetailsVO.getEbankShortName() + " - " + paymentDetailsVO.getEbankFourDigits());
		// The spoken description passes the account digits through StringUtils.splitStringToChar
		// rather than reading the displayed text.
		mFromBankAccLayout.setContentDescription("From Account," + paymentDetailsVO.getEbankShortName() + " ending in " + StringUtils.splitStringToChar(paymentDetailsVO.getEbankFourDigits()));
		
		// The reference row is filled only for a non-empty reference. Otherwise the layout's
		// defaults stay.
		if(!StringUtils.isNullOrEmpty(paymentDetailsVO.getReferenceNbr().toString())){
			referenceNoTV.setText(paymentDetailsVO.getReferenceNbr().toString());
			mReferenceNumLayout.setContentDescription("Reference number is," + StringUtils.splitStringToChar(paymentDetailsVO.getReferenceNbr().toString()));
		}
		
		channelTV.setText(paymentDetailsVO.getChannelType().value());
		statusTV.setText(paymentDetailsVO.getStatusForCustomer().value());
		// INVISIBLE rather than GONE keeps the icon's space in the layout.
		recurringIV.setVisibility(paymentDetailsVO.isRecurring()?View.VISIBLE:View.INVISIBLE);
		
		return view;
	}
}
