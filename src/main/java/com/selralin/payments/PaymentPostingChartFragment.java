/*
 * Full-screen dialog fragment showing payment posting timeframes with a close button. One
 * character of the explanatory text is styled as a smaller superscript. A page view is tracked on
 * every resume, and the fragment saves no instance state.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;

public class PaymentPostingChartFragment extends DialogFragment{
	
	TextView reflectedTextView;
	Button closeButton;
	
	public static PaymentPostingChartFragment newInstance(){
		PaymentPostingChartFragment f = new PaymentPostingChartFragment();
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is created, which is why it is called in onCreate
		// rather than in onCreateView.
		int style = DialogFragment.STYLE_NO_TITLE, theme = android.R.style.Theme_Black_NoTitleBar;
	    setStyle(style, theme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    // Inflate the layout to use as dialog or embedded fragment
		View mView = inflater.inflate(R.layout.fragment_payment_posting_timeframes, container, false);
		// These lines need the fragment to be shown as a dialog, because getDialog() returns null
		// when it is embedded.
		getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
		// Touching outside does not dismiss it, leaving the close button or back as the ways out.
		getDialog().setCanceledOnTouchOutside(false);
		
		reflectedTextView = (TextView) mView.findViewById(R.id.tv_payment_posting_reflected);
		closeButton = (Button) mView.findViewById(R.id.b_payment_posting_close);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});
		
        String reflectedString = getString(R.string.payment_posting_reflected_in);
        
        SpannableString reflectedText= new SpannableString(reflectedString);
        // Both spans cover only the character at index 42 (end index 43 is exclusive), shrunk to
        // 60% and raised. The string resource must be at least 43 characters, or setSpan throws
        // IndexOutOfBoundsException.
        reflectedText.setSpan(new RelativeSizeSpan(0.6f),42,43,0); // set size
        reflectedText.setSpan(new SuperscriptSpan(), 42, 43, 0);
        
        reflectedTextView.setText(reflectedText);
		
		return mView;
	}
	
	/**
	 * Empty body without a super call, so neither this fragment nor DialogFragment writes anything
	 * into outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Tracked on every resume, not only the first display.
		AnalyticsManager.getInstance().trackPaymentPostingChartPage();
	}
}
